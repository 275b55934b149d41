/*
 * Writes the SHARING type, MIKE_REQUEST code and value, then nests the channel fields under
 * requestValue.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class RequestSpeakJson(private val session: ConnectSession,
                                val channelName: String,
                                val channelKey: String) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "MIKE_REQUEST")
        json.put("value", "70401")
        // RequestSpeakChannelJson reads channelName and channelKey back from this instance.
        json.put("requestValue", session.jsonObject(RequestSpeakChannelJson(this)))
    }
}
