/*
 * Draws a bitmap stretched to the drawable's bounds through a shader paint, shaped by drawShape,
 * then strokes a rounded outline on top. Subclasses change only the fill shape; alpha and colour
 * filter affect the bitmap paint, not the stroke.
 */
package com.bravevo.idolclock.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * The bitmap with all four corners rounded by cornerRadius, inside a stroke of the given colour
 * and width (px).
 */
open class CustomRoundedDrawable(
    res: Resources,
    protected val bitmap: Bitmap?,
    private val strokeColor: Int = 0,
    private val strokeWidth: Int = 0
) : Drawable() {
    var cornerRadius = 0f
        set(value) {
            field = value
            invalidateSelf()
        }
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = res.displayMetrics.densityDpi

    init {
        bitmap?.let { paint.shader = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth.toFloat()
    }

    override fun draw(canvas: Canvas) {
        // With no bitmap nothing is drawn, not even the stroke.
        val bitmap = bitmap ?: return
        canvas.save()
        // drawShape works in bitmap pixels, so its corner radius scales too: a 200 px bitmap in
        // 100 px bounds gives scale 0.5, and a radius of 20 shows as 10.
        canvas.scale(bounds.width().toFloat() / bitmap.width, bounds.height().toFloat() / bitmap.height)
        drawShape(canvas, RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()))
        canvas.restore()
        if (strokeWidth > 0) {
            // Insetting by half the stroke keeps the whole line inside bounds: a 4 px stroke is
            // centred 2 px in, and its radius, unlike the fill's, is in screen pixels.
            val half = strokeWidth / 2f
            val rect = RectF(bounds)
            rect.inset(half, half)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
        }
    }

    protected open fun drawShape(canvas: Canvas, rect: RectF) {
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun getIntrinsicWidth() = bitmap?.getScaledWidth(density) ?: -1

    override fun getIntrinsicHeight() = bitmap?.getScaledHeight(density) ?: -1

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
