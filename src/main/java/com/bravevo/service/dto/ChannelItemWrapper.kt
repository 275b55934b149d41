package com.bravevo.service.dto

data class ChannelItemWrapper(var channelItem: ChannelItem?, var type: Int, var title: String?, var hasNewMessage: Boolean = false) {
    // Two wrappers are equal only when both hold an item and the items share a channel id.
    override fun equals(other: Any?): Boolean {
        if (other is ChannelItemWrapper) {
            // A wrapper without an item is unequal to everything, even to itself.
            if (channelItem == null || other.channelItem == null) {
                return false
            }
            // Type, title and hasNewMessage play no part in equality.
            if (channelItem?.channelId == other.channelItem?.channelId) {
                return true
            }
        }
        return false
    }

    // Built from the channel id alone, as equals is.
    override fun hashCode(): Int {
        return channelItem?.channelId?.hashCode() ?: 0
    }

    companion object {
        /**
         * Values for the type field: title and item rows, each public or private.
         */
        const val CHANNEL_TITLE_PUBLIC = 17750
        const val CHANNEL_TITLE_PRIVATE = 17751
        const val CHANNEL_ITEM_PUBLIC = 17752
        const val CHANNEL_ITEM_PRIVATE = 17753
    }
}
