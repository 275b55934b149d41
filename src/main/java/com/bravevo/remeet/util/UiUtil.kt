/*
 * Sets a view's width or height from its other dimension so that it matches a given
 * width-to-height ratio. If the view has not been measured yet, a global layout listener waits for
 * the first pass that gives a positive size, applies the new size once and then removes itself.
 */
package com.bravevo.remeet.util

import android.view.View
import android.view.ViewTreeObserver

/**
 *
 * 按照比率改变View宽度
 * @param originWidth 参考比率的宽度
 * @param originHeight 参考比率的高度
 * @param view 需要调整宽度的View
 */
fun resizeWidthByRatio(originWidth: Float, originHeight: Float, view: View){
    // 获取原始宽高比
    val ratio = originWidth / originHeight

    // For example, an origin of 16x9 with a height of 90 gives a width of 160.
    if(view.height > 0){
        // 重设宽度
        view.layoutParams.width = (view.height * ratio).toInt()
        view.requestLayout()
    }else{
        view.viewTreeObserver.addOnGlobalLayoutListener(object :  ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                if(view.height > 0){
                    // The listener is removed before resizing, so the layout pass started by
                    // requestLayout does not apply the size again.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    view.layoutParams.width = (ratio * view.height).toInt()
                    view.requestLayout()
                }
            }
        })
    }
}

/**
 *
 * 按照比率改变View高度
 * @param originWidth 参考比率的宽度
 * @param originHeight 参考比率的高度
 * @param view 需要调整高度的View
 */
fun resizeHeightByRatio(originWidth: Float, originHeight: Float, view: View) {
    // 获取原始高宽比
    val ratio = originHeight / originWidth

    // For example, an origin of 4x3 with a width of 200 gives a height of 150.
    if (view.width > 0) {
        // 重设高度
        view.layoutParams.height = (view.width * ratio).toInt()
        view.requestLayout()
    } else {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view.width > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    view.layoutParams.height = (ratio * view.width).toInt()
                    view.requestLayout()
                }
            }
        })
    }
}
