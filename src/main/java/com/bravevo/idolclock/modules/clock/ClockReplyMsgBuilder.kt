package com.bravevo.idolclock.modules.clock

import com.bravevo.idolclock.R
import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.modules.clock.data.DefaultChatMsgBuilder
import com.bravevo.idolclock.modules.idol.data.Idol
import com.bravevo.service.dto.ClockResponse

class ClockReplyMsgBuilder {

    companion object {
        // voice type -> bundled welcome voice file
        val voiceResourceMap = hashMapOf(
            Idol.VOICE_YUANQI_GIRL to "welcome_nvyin.mp3",
            Idol.VOICE_LOW_MAN to "welcome_dichencixing.mp3",
            Idol.VOICE_HOST_MAN to "welcome_zhubosuyin.wav",
            Idol.VOICE_CUTE_MAN to "welcome_xiaonaigou.mp3"
        )

        // local expression url -> drawable
        val expressionMap = hashMapOf(
            "local://flower_expression.jpg" to R.drawable.flower_expression,
            "local://drink_expression.jpg" to R.drawable.drink_expression
        )
    }

    // chat message build
    fun buildChatMsg(clockResponse: ClockResponse): List<ChatMsgData> {
        // replyType is converted with toInt() before matching. Any value other than the three
        // handled constants yields an empty list, not an error.
        return when (clockResponse.replyType.toInt()) {
            // 回复为 文字+图片
            ClockResponse.TEXT_IMAGE -> buildTextAndImageMsgs(
                clockResponse
            )
            // 回复为 文字+图片+语音
            ClockResponse.TEXT_IMAGE_VOICE -> buildTextAndImageAndVoiceMsg(
                clockResponse
            )
            // 回复为 图片+语音
            ClockResponse.IMAGE_VOICE -> buildImageAndVoiceMsgs(
                clockResponse
            )
            // 其余暂时忽略
            else -> emptyList()
        }
    }

    /**
     * The order is text, then image. For example, a response with only replyImageUrl set gives a
     * one-element list holding the image message.
     */
    private fun buildTextAndImageMsgs(clockResponse: ClockResponse): List<ChatMsgData> {
        val msgs = mutableListOf<ChatMsgData>()
        clockResponse.replyTextUrl?.run {
            msgs.add(
                DefaultChatMsgBuilder.buildIdolReplyTextMsg(this)
            )
        }
        clockResponse.replyImageUrl?.run {
            msgs.add(
                DefaultChatMsgBuilder.buildIdolReplyImageMsg(this)
            )
        }
        return msgs
    }

    /**
     * Voice comes before image here, unlike the other two builders, which put text first and add
     * voice last.
     */
    private fun buildImageAndVoiceMsgs(clockResponse: ClockResponse): List<ChatMsgData> {
        val msgs = mutableListOf<ChatMsgData>()
        clockResponse.replyVoiceUrl?.run {
            msgs.add(
                DefaultChatMsgBuilder.buildIdolReplyVoiceMsg(this)
            )
        }
        clockResponse.replyImageUrl?.run {
            msgs.add(
                DefaultChatMsgBuilder.buildIdolReplyImageMsg(this)
            )
        }
        return msgs
    }

    /**
     * The order is text, image, voice, and each field is skipped on its own when null. If only
     * text and voice are set, the list has two entries.
     */
    private fun buildTextAndImageAndVoiceMsg(clockResponse: ClockResponse): List<ChatMsgData> {
        val msgs = mutableListOf<ChatMsgData>()
        clockResponse.replyTextUrl?.run {
            msgs.add(
                DefaultChatMsgBuilder.buildIdolReplyTextMsg(this)
            )
        }
        clockResponse.replyImageUrl?.run {
            msgs.add(
                DefaultChatMsgBuilder.buildIdolReplyImageMsg(this)
            )
        }
        clockResponse.replyVoiceUrl?.run {
            msgs.add(
                DefaultChatMsgBuilder.buildIdolReplyVoiceMsg(this)
            )
        }
        return msgs
    }

    /**
     * Always returns three messages in a fixed order: the welcome voice chosen by the idol's voice
     * type, a fixed text, then an image.
     */
    fun buildFirstUseMsgs(idol: Idol): List<ChatMsgData> {
        val msgs = mutableListOf<ChatMsgData>()
        msgs.add(
            DefaultChatMsgBuilder.buildIdolReplyVoiceMsg(
                "local://" +
                voiceResourceMap[idol.voiceType]
            )
        )
        msgs.add(
            DefaultChatMsgBuilder.buildIdolReplyTextMsg("点击下方的打卡按钮来开始定制你的计划吧！我会每天监督你的~")
        )
        // This URL is one of the keys of expressionMap.
        msgs.add(
            DefaultChatMsgBuilder.buildIdolReplyImageMsg(
                "local://drink_expression.jpg"
            )
        )
        return msgs
    }

    /**
     * Returns two messages: an image whose URL is an expressionMap key, then a text that embeds
     * idol.callUser.
     */
    fun buildFirstPlanSetMsgs(idol: Idol): List<ChatMsgData> {
        val msgs = mutableListOf<ChatMsgData>()
        msgs.add(
            DefaultChatMsgBuilder.buildIdolReplyImageMsg(
                "local://flower_expression.jpg"
            )
        )
        msgs.add(
            DefaultChatMsgBuilder.buildIdolReplyTextMsg(
                "优秀！${idol.callUser}，从今天开始就按照计划努力的学习和生活吧~期待你的第一次打卡哟~"
            )
        )
        return msgs
    }

}
