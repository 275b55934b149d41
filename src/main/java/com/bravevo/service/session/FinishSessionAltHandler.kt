package com.bravevo.service.session

import org.json.JSONObject

/**
 * Alternative "conversation finished" handler.
 * Delegates to the same [finishSession][ConnectSessionListener.finishSession] callback.
 */
internal object FinishSessionAltHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // Identical to FinishSessionHandler: the payload is ignored and the same callback fires.
        listener.finishSession()
    }
}
