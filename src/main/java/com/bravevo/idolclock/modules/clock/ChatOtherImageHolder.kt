/*
 * Image row for the other side: the parent init loads the picture, then initOther shows their
 * avatar and aligns left.
 */
package com.bravevo.idolclock.modules.clock

import android.view.View
import com.bravevo.idolclock.modules.clock.data.ChatMsgData

/**
 * @description chat other img type
 */
class ChatOtherImageHolder(itemView: View) : ChatImageHolder(itemView) {

    override fun init(msgData: ChatMsgData) {
        super.init(msgData)

        initOther(msgData)
    }

}
