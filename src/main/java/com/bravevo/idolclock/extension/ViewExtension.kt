/*
 * Shrinks a TextView's font until a string fits its maximum width, then shows the string.
 */
package com.bravevo.idolclock.extension

import android.util.TypedValue
import android.widget.TextView

fun TextView.reSizeTextView(text: String?) {
    if (text.isNullOrBlank()) return
    //计算当前字符串的宽度
    var len = paint.measureText(text)
    var textSize = 30
    if (len > maxWidth) {
        // Steps down from 30dp one unit at a time; if no size fits, the text is left at 1dp.
        while (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
            len = paint.measureText(text)
            if (len <= maxWidth) {
                break
            }
            textSize--
        }
    }
    invalidate()
    setText(text)
}
