/*
 * Runs a block only when the device API level is at least KitKat, Lollipop, Marshmallow or Oreo.
 * The two-block overload picks the above or below branch.
 */
package com.bravevo.idolclock.extension

import android.os.Build

fun support4_4(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) block()
}

fun support5(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) block()
}

fun support6(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) block()
}

fun support8(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) block()
}

/**
 * 版本检测
 */
inline fun support5(above: () -> Unit, below: () -> Unit = {}) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) above() else below()
}
