/*
 * Binds a stored JSON message to a two-argument function so it can run later as a single-argument
 * listener callback.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class MatchMessageAction(
    private val func: (ConnectSessionListener, JSONObject) -> Unit,
    private val session: ConnectSession,
    private val json: JSONObject
) : (ConnectSessionListener) -> Unit {
    override fun invoke(listener: ConnectSessionListener) {
        func(listener, json)
    }
}
