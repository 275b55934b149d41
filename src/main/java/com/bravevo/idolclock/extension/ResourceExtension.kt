/*
 * Resolves strings and converts dp or sp to pixels through Global.application's resources, so that
 * application must be set first.
 */
package com.bravevo.idolclock.extension

import com.bravevo.idolclock.`object`.Global

// 字符串
fun Int.resourceString(vararg formatArgs: Any?): String {
    return Global.application.resources.getString(this,*formatArgs)
}

// 尺寸：dp、sp转px
val Int.dp: Int
    @JvmName("dp") get() = getDp()

/**
 * Adding 0.5 rounds to the nearest pixel, so 3 dp at a density of 1.5 gives 4.5 + 0.5, which is 5
 * px.
 */
fun Int.getDp(): Int = (this * Global.application.resources.displayMetrics.density + 0.5f).toInt()

fun Int.getSp(): Float = this * Global.application.resources.displayMetrics.scaledDensity
