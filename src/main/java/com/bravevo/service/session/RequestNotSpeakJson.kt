package com.bravevo.service.session

import org.json.JSONObject

internal class RequestNotSpeakJson(private val session: ConnectSession,
                                   val channelName: String,
                                   val channelKey: String) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", "SHARING")
        it.put("code", "MIKE_REQUEST3")
        it.put("value", "70521")
        // requestValue is a nested object the session builds from this request's channel fields.
        it.put("requestValue", session.jsonObject(RequestNotSpeakChannelJson(this)))
    }
}
