/*
 * Copies channelName and channelKey from the given RequestNotSpeakJson into the JSONObject it is
 * invoked with.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class RequestNotSpeakChannelJson(private val outer: RequestNotSpeakJson) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("channelName", outer.channelName)
        json.put("channelKey", outer.channelKey)
    }
}
