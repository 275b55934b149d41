/*
 * Wraps one shared CountUtil. Its tick and finish events are passed on to the intervalTrigger and
 * countFinish properties.
 */
package com.bravevo.idolclock.util

import com.bravevo.remeet.util.CountUtil

object MatchPunishTimer {
    val countUtil = CountUtil()
    var intervalTrigger:((Int)->Unit)? = {}
    var countFinish:(()->Unit)?={}

    init {
        // The relay reads the property when the event fires, so a reassigned callback takes effect
        // at once. A null callback is skipped.
        countUtil.intervalTrigger = {
            intervalTrigger?.invoke(it)
        }
        countUtil.countFinish = {
            countFinish?.invoke()
        }
    }

    fun startCount(){
        countUtil.startCount()
    }

    fun setCount(second:Int){
        countUtil.resetCountSum(second)
    }
}
