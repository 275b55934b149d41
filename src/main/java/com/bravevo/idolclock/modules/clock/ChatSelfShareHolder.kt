/*
 * Self share row: applies initSelf and white content text, without running the parent class's
 * init.
 */
package com.bravevo.idolclock.modules.clock

import android.graphics.Color
import android.view.View
import com.bravevo.idolclock.modules.clock.data.ChatMsgData

class ChatSelfShareHolder(itemView: View) : ChatShareHolder(itemView) {
    override fun init(data: ChatMsgData) {
        initSelf(data)
        contentTv.setTextColor(Color.WHITE)
    }
}
