package com.bravevo.service.session

import org.json.JSONObject

/**
 * Handler for "conversation finished" server message.
 * Notifies listener via [ConnectSessionListener.finishSession].
 */
internal object FinishSessionHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // The payload is ignored; FinishSessionAltHandler fires this same callback too.
        listener.finishSession()
    }
}
