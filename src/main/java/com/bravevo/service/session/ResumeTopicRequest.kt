/*
 * Writes only type MATCH and code TOPIC_REQUEST2 into the given request JSON.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal object ResumeTopicRequest: (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "TOPIC_REQUEST2")
    }
}
