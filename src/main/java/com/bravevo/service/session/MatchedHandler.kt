package com.bravevo.service.session

import org.json.JSONObject

/**
 * Handler for "matched" server message.
 * Notifies listener via [ConnectSessionListener.matched].
 */
internal object MatchedHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // The payload is not read; receiving this message alone signals a match.
        listener.matched()
    }
}
