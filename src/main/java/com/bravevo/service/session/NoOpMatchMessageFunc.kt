/*
 * Ignores both listener and JSON; fits where MatchMessageAction needs a function with no effect.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object NoOpMatchMessageFunc : (ConnectSessionListener, JSONObject) -> Unit {
    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        // Does nothing.
    }
}
