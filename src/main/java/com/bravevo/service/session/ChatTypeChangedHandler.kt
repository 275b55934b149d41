package com.bravevo.service.session

import org.json.JSONObject

/**
 * Handler for "chat type changed" server message.
 * Notifies listener via [ConnectSessionListener.onChatTypeChanged].
 */
internal object ChatTypeChangedHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // Throws JSONException when resultValue or its talkType is missing, so the listener is
        // never called.
        val type = json.getJSONObject("resultValue").getString("talkType")
        listener.onChatTypeChanged(type)
    }
}
