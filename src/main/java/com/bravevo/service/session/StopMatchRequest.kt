/*
 * Writes only type MATCH and code CANCEL_REQUEST into the given request JSON.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object StopMatchRequest: (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "CANCEL_REQUEST")
    }
}
