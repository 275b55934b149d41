package com.bravevo.remeet.util

import android.os.CountDownTimer

/**
 * 倒计时结束时回调超时监听
 */
class TimeoutUtil{
    private var timer: CountDownTimer? = null
    private var cancelFlag = true
    private var leftTime:Long = 45000L
    fun getLeftTime() = leftTime
    fun start(lastTime: Long, timeoutListener: () -> Unit) {
        if(cancelFlag) {
            // leftTime restarts from lastTime on every start.
            leftTime = lastTime
            timer = object :
                CountDownTimer(lastTime, 1000L){
                override fun onFinish() {
                    cancelFlag = true
                    timeoutListener()
                }

                override fun onTick(millisUntilFinished: Long) {
                   // Counts down in whole seconds.
                   leftTime -= 1000
                }
            }
            timer?.start()
            // Set until the countdown ends or is cancelled, so a second start while it runs
            // starts no second timer.
            cancelFlag = false
        }
    }
    fun cancel() {
        // A cancelled countdown never calls timeoutListener.
        timer?.cancel()
        cancelFlag = true
    }
}
