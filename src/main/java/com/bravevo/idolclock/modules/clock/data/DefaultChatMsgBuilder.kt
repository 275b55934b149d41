/*
 * Builds ready-to-show chat messages between the current user and their idol, filling in sender,
 * receiver, avatar, nickname and the build time as sendTime. The idol-reply helpers pass the user
 * as receiver and the idol as sender to the generic text, image and voice builders; the plan and
 * poster messages go the other way. None of them sets mid or msgStatus, so those stay at the
 * defaults -1 and STATUS_SUCCESS.
 */
package com.bravevo.idolclock.modules.clock.data

import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.`object`.IdolClockUser

object DefaultChatMsgBuilder {
    /**
     * Looks the idol up by id for the displayed avatar and name; the message goes from that idol
     * to the current user.
     */
    fun buildIdolDefaultTextMsg(idolId: Int, msg: String): ChatMsgData {
        val idol = IdolDataManager.getIdolById(idolId)
        return ChatMsgData().also {
            it.type = ChatMsgData.TYPE_TEXT
            it.headImg = idol.headImg
            it.nickname = idol.nickname
            it.sendTime = System.currentTimeMillis()
            it.content = msg
            it.fromId = idolId.toString()
            it.toId = IdolClockUser.id
        }
    }

    fun buildClockPlanTextMsg(plan: ClockPlan): ChatMsgData {
        return ChatMsgData().also {
            it.type = ChatMsgData.TYPE_TEXT
            it.headImg = IdolClockUser.headimg
            it.nickname = IdolClockUser.nickname
            it.sendTime = System.currentTimeMillis()
            // The content is the plan name followed by a fixed clock-in success suffix.
            it.content = plan.planName + " 打卡成功！"
            it.fromId = IdolClockUser.id
            it.toId = IdolClockUser.idol.id.toString()
        }
    }

    /**
     * Sent from the current user to their idol; the poster path is kept as the image URL.
     */
    fun buildPosterMsg(posterPath: String): ChatMsgData {
        return ChatMsgData().also {
            it.type = ChatMsgData.TYPE_POSTER
            it.imageUrl = posterPath
            it.headImg = IdolClockUser.headimg
            it.nickname = IdolClockUser.nickname
            it.sendTime = System.currentTimeMillis()
            it.fromId = IdolClockUser.id
            it.toId = IdolClockUser.idol.id.toString()
        }
    }

    /**
     * Every %s in the text becomes the idol's callUser, so "Hi %s" with callUser "X" gives "Hi X";
     * the sender is the idol, so the idol's nickname and avatar are shown.
     */
    fun buildIdolReplyTextMsg(text: String): ChatMsgData {
        return buildTextMsg(
            IdolClockUser.id, IdolClockUser.idol.id.toString(),
            text.replace("%s", IdolClockUser.idol.callUser),
            IdolClockUser.idol.nickname,
            IdolClockUser.idol.headImg
        )
    }

    fun buildIdolReplyImageMsg(imageUrl: String): ChatMsgData {
        return buildImageMsg(
            IdolClockUser.id,
            IdolClockUser.idol.id.toString(), imageUrl,
            IdolClockUser.idol.nickname,
            IdolClockUser.idol.headImg
        )
    }

    fun buildIdolReplyVoiceMsg(voiceUrl: String): ChatMsgData {
        return buildVoiceMsg(
            IdolClockUser.id,
            IdolClockUser.idol.id.toString(), voiceUrl,
            IdolClockUser.idol.nickname,
            IdolClockUser.idol.headImg
        )
    }

    /**
     * The receiver comes before the sender in the argument list, so callers must pass toId first.
     */
    fun buildTextMsg(
        toId: String,
        fromId: String,
        text: String,
        nickname: String,
        headImg: String
    ): ChatMsgData {
        return ChatMsgData().also {
            it.type = ChatMsgData.TYPE_TEXT
            it.toId = toId
            it.fromId = fromId
            it.content = text
            it.nickname = nickname
            it.headImg = headImg
            it.sendTime = System.currentTimeMillis()
        }
    }

    /**
     * Uses the same argument order as buildTextMsg; content stays empty and only imageUrl carries
     * the picture.
     */
    fun buildImageMsg(
        toId: String,
        fromId: String,
        imageUrl: String,
        nickname: String,
        headImg: String
    ): ChatMsgData {
        return ChatMsgData().also {
            it.type = ChatMsgData.TYPE_IMAGE
            it.toId = toId
            it.imageUrl = imageUrl
            it.fromId = fromId
            it.nickname = nickname
            it.headImg = headImg
            it.sendTime = System.currentTimeMillis()
        }
    }

    /**
     * Voice counterpart of buildImageMsg; the clip is referenced only by voiceUrl.
     */
    fun buildVoiceMsg(
        toId: String,
        fromId: String,
        voiceUrl: String,
        nickname: String,
        headImg: String
    ): ChatMsgData {
        return ChatMsgData().also {
            it.type = ChatMsgData.TYPE_VOICE
            it.toId = toId
            it.voiceUrl = voiceUrl
            it.fromId = fromId
            it.nickname = nickname
            it.headImg = headImg
            it.sendTime = System.currentTimeMillis()
        }
    }
}
