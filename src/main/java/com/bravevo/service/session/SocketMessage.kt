/*
 * Represents one socket message as the sender's member id, a type string and an untyped payload.
 * The companion constants are the known type strings for that field.
 */
package com.bravevo.service.session

data class SocketMessage(
    val fromMemberId: String, val type: String, val data: Any
) {

    companion object {
        /**
         * These string values, not the constant names, are the text that is sent, so they must be
         * kept exactly as written.
         */
        const val WRITING_MESSAGE = "writting_message"

        const val CHATTING_MESSAGE = "chatting_message"

        const val TOPIC_MESSAGE = "topic_message"

        //表情消息
        const val EXPRESSION_MESSAGE = "expression_message"

        //请求更改聊天状态
        const val REQUEST_CHANGE_CHAT_TYPE = "request_change_chat_type"

        //通过更改聊天状态
        const val RESPONSE_CHANGE_CHAT_TYPE = "response_change_chat_type"

        //未知消息
        const val UNKOWN = "unknown"

        //停止写作信号
        const val WRITE_STOP = "write_stop"

        //回答结束
        const val ANSWER_FINISH = "answer_finish"

        //提问结束
        const val ASK_FINISH = "ask_finish"
    }
}
