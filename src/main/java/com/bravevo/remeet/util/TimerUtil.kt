/*
 * Repeatedly runs intervalTrigger on the main thread by reposting a single delayed Handler message
 * on each tick until stopCount removes it. isCounting stops a second start from queueing a
 * parallel chain of messages.
 */
package com.bravevo.remeet.util

import android.os.Handler
import android.os.Looper
import android.os.Message

class TimerUtil {
    private var isCounting = false
    private val MSG_DELAY = 19734
    private var interval = 1000L

    var intervalTrigger: () -> Unit = {}
    private val handler: Handler = object: Handler(Looper.getMainLooper()){
        override fun handleMessage(msg: Message?) {
            if (msg!!.what == MSG_DELAY) {
                intervalTrigger()
                // The trigger runs before this check, so calling stopCount from inside it prevents
                // the next repost.
                if(isCounting){
                    sendEmptyMessageDelayed(MSG_DELAY, interval)
                }
            }
        }
    }

    /**
     * @param interval 单位毫秒
     */
    fun startCount(interval: Long = 1000L) {
        if(!isCounting){
            this.interval = interval
            handler.sendEmptyMessageDelayed(MSG_DELAY, interval)
            isCounting = true
        }
    }

    fun stopCount() {
        handler.removeMessages(MSG_DELAY)
        isCounting = false
    }
}
