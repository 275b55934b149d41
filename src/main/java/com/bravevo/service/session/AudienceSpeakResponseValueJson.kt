package com.bravevo.service.session

import org.json.JSONObject

/**
 * Adds result and memberId to the channel fields that speak requests send.
 */
internal class AudienceSpeakResponseValueJson(private val outer: AudienceSpeakResponseJson) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("channelName", outer.channelName)
        it.put("channelKey", outer.channelKey)
        it.put("result", outer.result)
        it.put("memberId", outer.memberId)
    }
}
