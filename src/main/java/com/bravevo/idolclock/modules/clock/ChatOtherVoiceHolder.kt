/*
 * Voice row for the other side: runs the parent init, then initOther on the same message.
 */
package com.bravevo.idolclock.modules.clock

import android.view.View
import com.bravevo.idolclock.modules.clock.data.ChatMsgData

class ChatOtherVoiceHolder(itemView: View) : ChatVoiceHolder(itemView) {

    override fun init(msgData: ChatMsgData) {
        super.init(msgData)
        initOther(msgData)
    }
}
