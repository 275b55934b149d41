/*
 * Keeps the in-memory chat history as one shared list, which is filled from storage the first time
 * this object is used, and writes each added message through IdolDataManager. updateChatMsg
 * rebuilds the list and then posts ChatMsgDataChanged so subscribers can reload.
 */
package com.bravevo.idolclock.modules.clock.data

import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.modules.clock.ClockReplyMsgBuilder
import com.bravevo.idolclock.modules.clock.event.ChatMsgDataChanged
import com.bravevo.idolclock.`object`.FirstConf
import com.bravevo.idolclock.`object`.IdolClockUser
import org.greenrobot.eventbus.EventBus

object ChatMsgDataManager {
    val TAG = "ChatMsgDataManager"

    val chatMsgs: MutableList<ChatMsgData> = mutableListOf()

    init {
        initData()
    }

    fun addChatMsgs(chatMsgData: ChatMsgData) {
        synchronized(chatMsgs) {
            chatMsgs.add(chatMsgData)
            IdolDataManager.saveOrUpdateChatMsg(chatMsgData)
        }
    }

    /**
     * The parameter shadows the field, so this.chatMsgs names the stored list.
     */
    fun addChatMsgList(chatMsgs: List<ChatMsgData>) {
        this.chatMsgs.addAll(chatMsgs)
        for (msg in chatMsgs) {
            IdolDataManager.saveOrUpdateChatMsg(msg)
        }
    }

    fun saveOrUpdateChatMsg(chatMsgData: ChatMsgData) {
        IdolDataManager.saveOrUpdateChatMsg(chatMsgData)
    }

    /**
     * Rebuilds the list from storage, then posts ChatMsgDataChanged so subscribers redraw from the
     * new list. The clear and the reload hold the list's lock together.
     */
    fun updateChatMsg() {
        synchronized(chatMsgs) {
            chatMsgs.clear()
            initData()
        }
        EventBus.getDefault().post(ChatMsgDataChanged())
    }

    /**
     * updateChatMsg also calls this while it already holds the lock; JVM monitors are reentrant,
     * so the nested synchronized does not block.
     */
    private fun initData() {
        synchronized(chatMsgs) {
            if (FirstConf.chatFirstInit) {
                // The flag is cleared before building, so the first-use messages are built and
                // saved only once; every later load reads the stored messages instead.
                FirstConf.chatFirstInit = false
                val idol = IdolClockUser.idol
                chatMsgs.addAll(ClockReplyMsgBuilder().buildFirstUseMsgs(idol))
                for (msg in chatMsgs) {
                    IdolDataManager.saveOrUpdateChatMsg(msg)
                }
            } else {
                chatMsgs.addAll(IdolDataManager.getChatMsgs())
            }
        }
    }

}
