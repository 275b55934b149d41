/*
 * Text bubble for the user's own message, placed on the right.
 */
package com.bravevo.idolclock.modules.clock

import android.view.View

import com.bravevo.idolclock.modules.clock.data.ChatMsgData

class ChatTextSelfViewHolder(itemView: View) : ChatTextViewHolder(itemView) {

    override fun init(data:ChatMsgData) {
        super.init(data)
        initSelf(data)
    }
}
