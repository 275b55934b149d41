/*
 * Writes a MATCH-type RESEARCH_REQUEST message, with no value field, into the passed JSONObject.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object ReMatchJson: (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "RESEARCH_REQUEST")
    }
}
