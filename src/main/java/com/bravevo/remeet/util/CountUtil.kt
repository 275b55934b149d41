/*
 * Counts down from countSum on TimerUtil ticks, passing the remaining count to intervalTrigger on
 * each tick and firing countFinish when it reaches zero, then resetting. pauseCount keeps the
 * count, while stopCount clears it.
 */
package com.bravevo.remeet.util

class CountUtil(var countSum: Int = 59) {
    private var count = 0
    private var isCounting = false
    private var interval = 1000L
    var intervalTrigger: ((Int) -> Unit)? = {}
    var countFinish: (() -> Unit)? = {}
    private val timerUtil: TimerUtil = TimerUtil()

    init {
        // Each tick raises count first. For example, with countSum 3 the callback reports 2, then
        // 1, and the third tick finishes and resets count to 0.
        timerUtil.intervalTrigger = {
            count++
            val left = countSum - count
            if( left > 0){
                intervalTrigger?.invoke(left)
            }else{
                isCounting = false
                countFinish?.invoke()
                reset()
            }
        }
    }

    fun startCount(interval: Long = 1000L) {
        if(!isCounting()){
            this.interval = interval
            isCounting = true
            timerUtil.startCount(interval)
        }
    }
    /**
     * Leaves count intact, so resumeCount continues from the same remaining value.
     */
    fun pauseCount(){
        timerUtil.stopCount()
        isCounting = false
    }
    fun resumeCount() = startCount(interval)

    fun stopCount() {
        count = 0
        timerUtil.stopCount()
        isCounting = false
    }
    fun reset() = stopCount()
    fun resetTime(){
        count = 0
    }
    fun resetCountSum(countSum:Int) {
        this.countSum = countSum
    }
    fun getLeft() = countSum - count
    private fun isCounting() = isCounting
}
