/*
 * Builds the nested requestValue object for RequestSpeakJson by copying its channelName and
 * channelKey.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class RequestSpeakChannelJson(private val outer: RequestSpeakJson) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("channelName", outer.channelName)
        json.put("channelKey", outer.channelKey)
    }
}
