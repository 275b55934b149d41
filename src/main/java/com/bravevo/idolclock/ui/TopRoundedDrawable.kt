package com.bravevo.idolclock.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF

/**
 * The bitmap with only its two top corners rounded by cornerRadius.
 */
class TopRoundedDrawable(res: Resources, bitmap: Bitmap?) : CustomRoundedDrawable(res, bitmap) {
    override fun drawShape(canvas: Canvas, rect: RectF) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        canvas.drawRect(rect.left, rect.centerY(), rect.right, rect.bottom, paint)
    }
}
