/*
 * Holds one chat message between the current user and an idol. It carries the message kind, body,
 * media links, send state and the sender's display name and avatar, which initMsgInfo can refill
 * from the sender id.
 */
package com.bravevo.idolclock.modules.clock.data

import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.`object`.IdolClockUser

open class ChatMsgData {
    var mid: Int = -1
    var content: String = ""

    var type = TYPE_EMPTY
    var extra = "{}"
    var voiceUrl: String = ""
    var imageUrl: String = ""

    var msgStatus = STATUS_SUCCESS
    var sendTime = 0L
    var fromId: String = ""//发送者
    var toId: String = ""//接收者

    var headImg: String = ""
    var nickname: String = ""

    fun initMsgInfo() {
        // The current user's own messages take their profile from IdolClockUser; any other sender
        // id must parse as an Int, or toInt throws NumberFormatException.
        if (fromId == IdolClockUser.id) {
            nickname = IdolClockUser.nickname
            headImg = IdolClockUser.headimg
        } else {
            val idol = IdolDataManager.getIdolById(fromId.toInt())
            nickname = idol.nickname
            headImg = idol.headImg
        }
    }

    companion object {
        val TYPE_EMPTY = 1000
        val TYPE_TEXT = 10002
        val TYPE_VOICE = 10003
        val TYPE_IMAGE_AND_TEXT = 10004
        val TYPE_POSTER = 10005
        val TYPE_IMAGE = 10006


        val STATUS_SUCCESS = 100
        val STATUS_FAILED = 101

    }
}
