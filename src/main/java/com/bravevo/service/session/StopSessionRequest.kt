/*
 * Writes only type MATCH and code FINISH_REQUEST into the given request JSON.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object StopSessionRequest: (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "FINISH_REQUEST")
    }
}
