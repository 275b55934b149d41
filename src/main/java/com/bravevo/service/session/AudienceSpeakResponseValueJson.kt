/*
 * Fills a JSONObject with channelName, channelKey, result and memberId, each read from the given
 * AudienceSpeakResponseJson when invoked.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class AudienceSpeakResponseValueJson(private val outer: AudienceSpeakResponseJson) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("channelName", outer.channelName)
        json.put("channelKey", outer.channelKey)
        json.put("result", outer.result)
        json.put("memberId", outer.memberId)
    }
}
