/*
 * Puts a fixed NOTIFICATION type, FEATURED_REQUEST code and value into a JSONObject, overwriting
 * any existing keys.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object RecommendGoodResponseJson : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "NOTIFICATION")
        json.put("code", "FEATURED_REQUEST")
        json.put("value", "50001")
    }
}
