/*
 * Binds a plain text chat bubble. init here does nothing, and subclasses choose a side by calling
 * initSelf or initOther. Each side sets which avatar is visible, the bubble alignment, the
 * background, the text colour and the message text.
 */
package com.bravevo.idolclock.modules.clock

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bravevo.idolclock.R
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.modules.clock.data.ChatMsgData

open class ChatTextViewHolder(itemView: View) : BaseMsgHolder(itemView){
    val otherHeadIv = getView(R.id.otherHeadIv) as ImageView
    val selfHeadIv = getView(R.id.selfHeadIv) as ImageView
    val contentTv = getView(R.id.contentTv) as TextView
    val chatMsgRl = getView(R.id.chatMsgRl) as RelativeLayout

    /**
     * Empty on purpose, so a holder of this exact class shows whatever the layout had until a side
     * is chosen.
     */
    override fun init(data:ChatMsgData) {

    }

    /**
     * Own messages show the self avatar, align right and use white text on the self background.
     */
    protected fun initSelf(data:ChatMsgData){
        selfHeadIv.visibility = View.VISIBLE
        otherHeadIv.visibility = View.GONE
        selfHeadIv.loadHeadImg(data.headImg)
        (chatMsgRl.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        chatMsgRl.setBackgroundResource(R.drawable.chat_msg_self_bg)
        contentTv.setTextColor(Color.WHITE)
        contentTv.text = data.content
    }
    /**
     * Others' messages show the other avatar, align left and use opaque grey text (#FF6F6F6F).
     */
    protected fun initOther(data:ChatMsgData){
        selfHeadIv.visibility = View.GONE
        otherHeadIv.visibility = View.VISIBLE
        otherHeadIv.loadHeadImg(data.headImg)
        (chatMsgRl.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        chatMsgRl.setBackgroundResource(R.drawable.chat_msg_other)
        contentTv.setTextColor(Color.parseColor("#FF6F6F6F"))
        contentTv.text = data.content
    }
}
