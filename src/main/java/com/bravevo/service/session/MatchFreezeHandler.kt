package com.bravevo.service.session

import org.json.JSONObject

/**
 * Handler for "match frozen" server message.
 * Extracts the freeze time in seconds (0 if it is not a number) and notifies listener via
 * [ConnectSessionListener.onMatchFreeze].
 */
internal object MatchFreezeHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // A non-numeric value such as "5s" becomes 0, and "30" gives 30. A missing key still
        // throws.
        val freezeTime = json.getJSONObject("resultValue")
            .getString("freezeMatchTimeS")
            .toIntOrNull() ?: 0
        listener.onMatchFreeze(freezeTime)
    }
}
