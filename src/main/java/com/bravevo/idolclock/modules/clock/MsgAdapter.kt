/*
 * Chat list adapter that picks each row's view type from the sender and the content type of its
 * message. It registers a layout and holder class for each supported type. A message counts as the
 * user's own when fromId equals IdolClockUser.id, and any other sender is the other side. Unknown
 * content types fall back to text on either side.
 */
package com.bravevo.idolclock.modules.clock

import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseAdapter
import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.`object`.IdolClockUser

open class MsgAdapter(dataAdapter: BaseAdapter.DataAdapter<ChatMsgData>) : BaseAdapter<ChatMsgData>(dataAdapter) {

    companion object {
        const val OTHER_TEXT_MESSAGE = 10086
        const val SELF_TEXT_MESSAGE = 10087
        const val SELF_VOICE_MESSAGE = 10089
        const val OTHER_VOICE_MESSAGE = 10088
        const val OTHER_IMAGE_MESSAGE = 10090
        const val SELF_IMAGE_MESSAGE = 10091
        const val SELF_POSTER_MESSAGE = 10092
    }

    /**
     * Each type returned by getChatMsgViewType gets its layout and holder only through a
     * registration here. This block registers five: both text types, self poster, other image and
     * other voice.
     */
    init {
        addItemType(OTHER_TEXT_MESSAGE, R.layout.chat_item, ChatTextOtherViewHolder::class.java)
        addItemType(SELF_TEXT_MESSAGE, R.layout.chat_item, ChatTextSelfViewHolder::class.java)
        addItemType(SELF_POSTER_MESSAGE, R.layout.item_chat_clock, ChatSelfShareHolder::class.java)
        addItemType(OTHER_IMAGE_MESSAGE, R.layout.item_chat_image, ChatOtherImageHolder::class.java)
        addItemType(OTHER_VOICE_MESSAGE, R.layout.chat_item_voice, ChatOtherVoiceHolder::class.java)
    }

    /**
     * The type is recomputed from the message at that position, so it follows any change to data.
     */
    override fun getItemViewType(position: Int): Int {
        val chatMsgData = data[position]
        return getChatMsgViewType(chatMsgData)
    }

    private fun getChatMsgViewType(chatMsgData: ChatMsgData): Int {
        // For example, a TYPE_IMAGE message whose fromId equals IdolClockUser.id maps to
        // SELF_IMAGE_MESSAGE (10091). The same message from anyone else maps to
        // OTHER_IMAGE_MESSAGE (10090).
        return when (chatMsgData.fromId) {
            IdolClockUser.id -> { //自己的消息
                when (chatMsgData.type) {
                    ChatMsgData.TYPE_TEXT -> SELF_TEXT_MESSAGE
                    ChatMsgData.TYPE_POSTER -> SELF_POSTER_MESSAGE
                    ChatMsgData.TYPE_IMAGE -> SELF_IMAGE_MESSAGE
                    ChatMsgData.TYPE_VOICE -> SELF_VOICE_MESSAGE
                    else -> SELF_TEXT_MESSAGE

                }
            }
            else -> {
                // This side has no poster case, so a poster from another sender falls to
                // OTHER_TEXT_MESSAGE.
                when (chatMsgData.type) {

                    ChatMsgData.TYPE_TEXT -> OTHER_TEXT_MESSAGE
                    ChatMsgData.TYPE_IMAGE -> OTHER_IMAGE_MESSAGE
                    ChatMsgData.TYPE_VOICE -> OTHER_VOICE_MESSAGE
                    else -> OTHER_TEXT_MESSAGE
                }
            }
        }

    }
}
