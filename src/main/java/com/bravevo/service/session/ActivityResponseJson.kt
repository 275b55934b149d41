/*
 * Writes the fixed activity-request type, code and value fields into the passed JSONObject.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object ActivityResponseJson : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "ACTIVITY")
        json.put("code", "ACTIVITY_REQUEST")
        json.put("value", "60001")
    }
}
