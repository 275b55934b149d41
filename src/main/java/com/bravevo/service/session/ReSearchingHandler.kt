package com.bravevo.service.session

import org.json.JSONObject

/**
 * Handler for "re-searching" server message.
 * Notifies listener via [ConnectSessionListener.reSearching].
 */
internal object ReSearchingHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // The payload is ignored; receiving this message type is the whole signal.
        listener.reSearching()
    }
}
