/*
 * Returns the amount to add to a centre y so text drawn at that baseline is vertically centred.
 */
package com.bravevo.idolclock.extension

import android.graphics.Paint

fun Paint.heightOffset(): Float {
    val fontMetrics = this.fontMetrics
    val fontTotalHeight = fontMetrics.descent - fontMetrics.ascent
    return fontTotalHeight/2 - fontMetrics.descent
}
