/*
 * Describes one topic event: whether the sender is master, the topic text, a message id, and a
 * type code from the companion constants.
 */
package com.bravevo.service.temp

data class TopicData(
    val beMaster: Boolean,
    val topic: String,
    val messageId: Int,
    val type: Int
) {
    companion object {
        const val TOPIC_TELL = 13452
        const val TOPIC_REPLY = 13453
        const val TOPIC_CHANGE = 13454

        const val TOPIC_REPLY_CHANGE = 1345301
    }
}
