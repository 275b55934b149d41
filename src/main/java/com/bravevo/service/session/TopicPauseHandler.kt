package com.bravevo.service.session

import org.json.JSONObject

/**
 * Handler for "topic pause" server message.
 * Notifies listener via [ConnectSessionListener.onTopicPause].
 */
internal object TopicPauseHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // The payload is ignored; the message type alone triggers the pause callback.
        listener.onTopicPause()
    }
}
