package com.bravevo.service.session

import com.bravevo.service.dto.User
import org.json.JSONObject

/**
 * Handler for "prepared" server message.
 * Extracts the [User] from JSON and notifies listener via [ConnectSessionListener.prepared].
 */
internal object PreparedHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // The whole message, not just resultValue, is handed to User.fromSocketJson for parsing.
        listener.prepared(User.fromSocketJson(json))
    }
}
