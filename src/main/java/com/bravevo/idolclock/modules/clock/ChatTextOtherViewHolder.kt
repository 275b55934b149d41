/*
 * Text bubble for a message from another person, placed on the left.
 */
package com.bravevo.idolclock.modules.clock

import android.view.View

import com.bravevo.idolclock.modules.clock.data.ChatMsgData

class ChatTextOtherViewHolder(itemView: View) : ChatTextViewHolder(itemView) {

    override fun init(data:ChatMsgData) {
        super.init(data)
        initOther(data)
    }
}
