/*
 * Puts a fixed NOTIFICATION type, REMOVE_REQUEST code and value into a JSONObject, keeping no
 * state.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object RecommendBadResponseJson : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "NOTIFICATION")
        json.put("code", "REMOVE_REQUEST")
        json.put("value", "50003")
    }
}
