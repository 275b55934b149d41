/*
 * Formats epoch-millisecond timestamps for display in the default time zone that
 * Calendar.getInstance uses. toTimeString shows hours and minutes for today and month and day
 * otherwise. toOnlineString shows how long ago the timestamp was, in minutes, hours or days.
 */
package com.bravevo.idolclock.extension

import java.util.Calendar

/**
 * 日历判等 当年 当天一致
 */
fun calendarEqual(one:Calendar,two:Calendar) : Boolean {
    // Both fields are needed because the same day of the year repeats in every year.
    return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR)
}

/**
 * 时间戳显示 当天显示时分 否则显示月日
 */
fun Long.toTimeString() : String {
    val date = Calendar.getInstance()
    date.timeInMillis = this
    val now  = Calendar.getInstance()
    // Calendar.MONTH counts from zero, which is why the month-and-day text adds 1.
    return when {
        calendarEqual(date,now) -> "%02d:%02d".format(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE))
        else -> {
            "${date.get(Calendar.MONTH) + 1}月${date.get(Calendar.DAY_OF_MONTH)}日"
        }
    }
}
// 在线时间
fun Long.toOnlineString() : String {
    val min = 60 * 1000
    val hour = 60 * min
    val day = 24 * hour
    val date = Calendar.getInstance()
    date.timeInMillis = this
    val now  = Calendar.getInstance()
    val value = now.timeInMillis - date.timeInMillis
    // The ranges share their end points and the first match wins, so exactly one minute shows
    // "当前在线" and 90 minutes shows "1小时前". A timestamp in the future gives a negative value and an
    // empty string.
    return when (value) {
        in 0..min -> "当前在线"
        in min..hour-> "${value / min}分钟前"
        in hour..day -> "${value / hour}小时前"
        in day..Long.MAX_VALUE -> "${value / day}天前"
        else -> ""
    }
}
