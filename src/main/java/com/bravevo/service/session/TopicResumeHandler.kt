package com.bravevo.service.session

import org.json.JSONObject

/**
 * Handler for "topic resume" server message.
 * Notifies listener via [ConnectSessionListener.onTopicResume].
 */
internal object TopicResumeHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // The payload is ignored; the message type alone triggers the resume callback.
        listener.onTopicResume()
    }
}
