/*
 * Formats a count of seconds as a countdown clock string. Below an hour it uses mm:ss, and from an
 * hour up it uses h:mm:ss. Minutes and seconds are padded to two digits, and hours are not padded.
 * getSeconds pads one value, and getCountDownTime splits the total using HOUR and MINUTE.
 */
package com.bravevo.idolclock.util

object TimeFormatUtil {

    const val HOUR = 3600
    const val MINUTE = 60

    private fun getSeconds(second:Int):String{
        // Integer division by 10 gives 0 for 0 to 9, so 7 becomes "07" and 42 stays "42".
        return if(second/10==0) {
            String.format("0%d",second)
        }else{
            String.format("%d",second)
        }
    }

    fun getCountDownTime(second:Int):String{
        var leftSecond=0
        var hourCount=0
        var min=0
        var remainingSeconds = second
        var countDownDateString = ""

        // For example, 45 becomes "00:45".
        if(second<MINUTE){
            countDownDateString = "00:"+getSeconds(second)
        }else{
            // For example, 3725 gives hourCount 1 and remainingSeconds 125. That makes min 2 and
            // leftSecond 5, so the result is "1:02:05".
            if(second>=HOUR) {
                hourCount = second / HOUR
                remainingSeconds = second%HOUR
            }

            leftSecond = remainingSeconds%MINUTE
            min = remainingSeconds/MINUTE

            if(hourCount>0){
                if(min/10==0) {
                    countDownDateString = String.format("%d:0%d:"+ getSeconds(leftSecond), hourCount, min)
                }else{
                    countDownDateString = String.format("%d:%d:"+getSeconds(leftSecond), hourCount, min)
                }
            }else{
                // With no hours, 65 gives min 1 and leftSecond 5, so the result is "01:05".
                // Without hours, min is at most 59, because the total is below 3600.
                if(min/10==0){
                    countDownDateString = String.format("0%d:"+getSeconds(leftSecond), min)
                }else{
                    countDownDateString = String.format("%d:"+getSeconds(leftSecond), min)
                }
            }
        }

        return countDownDateString
    }


}
