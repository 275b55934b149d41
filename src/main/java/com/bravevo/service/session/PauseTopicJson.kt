/*
 * Writes a MATCH-type TOPIC_REQUEST1 message, with no value field, into the passed JSONObject.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object PauseTopicJson: (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "TOPIC_REQUEST1")
    }
}
