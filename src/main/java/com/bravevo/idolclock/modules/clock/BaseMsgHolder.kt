/*
 * Base for chat message holders; each subclass binds one ChatMsgData through init.
 */
package com.bravevo.idolclock.modules.clock

import android.view.View

import com.bravevo.idolclock.base.BaseViewHolder
import com.bravevo.idolclock.modules.clock.data.ChatMsgData

abstract class BaseMsgHolder(itemView: View) :
    BaseViewHolder(itemView) {
    abstract fun init(msgData: ChatMsgData)
}
