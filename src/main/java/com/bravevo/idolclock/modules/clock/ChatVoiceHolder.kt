/*
 * Row holder for voice chat messages that shows exactly one of two avatars and pins the message
 * bubble to one side. The empty init override leaves all binding to the protected initSelf and
 * initOther. initSelf uses the right-hand avatar slot with right alignment, and initOther uses the
 * left-hand slot with left alignment.
 */
package com.bravevo.idolclock.modules.clock

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bravevo.idolclock.R
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.ui.ItemLottieAnimationView

open class ChatVoiceHolder(itemView: View) : BaseMsgHolder(itemView) {

    var lottieView: ItemLottieAnimationView = getView(R.id.lottieView)

    private val otherHeadIv: ImageView = getView(R.id.otherHeadIv)
    private val selfHeadIv: ImageView = getView(R.id.selfHeadIv)
    var chatMsgRl: RelativeLayout = getView(R.id.chatMsgRl)
    private val lengthTv: TextView = getView(R.id.lengthTv)

    /**
     * This optional callback is never invoked inside this class, so whoever binds the holder must
     * both assign it and trigger it.
     */
    var playAudio: (() -> Unit)? = null

    // Binding is done by subclasses through initSelf / initOther
    override fun init(msgData: ChatMsgData) {

    }

    protected fun initSelf(data: ChatMsgData) {
        selfHeadIv.visibility = View.VISIBLE
        otherHeadIv.visibility = View.GONE
        // After the avatar loads, the bubble's RelativeLayout params are changed in place to align
        // right. The safe cast skips the rule when the params are of any other type.
        selfHeadIv.loadHeadImg(data.headImg)
        (chatMsgRl.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
            RelativeLayout.ALIGN_PARENT_RIGHT
        )
    }

    protected fun initOther(data: ChatMsgData) {
        selfHeadIv.visibility = View.GONE
        otherHeadIv.visibility = View.VISIBLE
        // This mirrors initSelf with left alignment. The rule is added to the existing params
        // object rather than to a fresh one.
        otherHeadIv.loadHeadImg(data.headImg)
        (chatMsgRl.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
            RelativeLayout.ALIGN_PARENT_LEFT
        )
    }


}
