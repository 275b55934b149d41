/*
 * Restarts a Lottie animation when the view is attached to a window again, but only if it was
 * playing before it was detached. onDetachedFromWindow sets wasDetached, and playAnimation sets
 * playInvoked. onAttachedToWindow replays only when both flags are set, then clears wasDetached.
 */
package com.bravevo.idolclock.ui

import android.content.Context
import android.util.AttributeSet

import com.airbnb.lottie.LottieAnimationView

class ItemLottieAnimationView : LottieAnimationView {

    private var wasDetached = false
    private var playInvoked = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (wasDetached && playInvoked) {
            playAnimation()
            wasDetached = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        wasDetached = true
    }

    override fun playAnimation() {
        super.playAnimation()
        playInvoked = true
    }

    fun cancelAnimation(cancelByUser: Boolean) {
        cancelAnimation()
        // A user cancel clears playInvoked, so the next attach does not replay. Any other cancel
        // leaves it true, so the animation restarts after a detach and reattach.
        playInvoked = !cancelByUser
    }
}
