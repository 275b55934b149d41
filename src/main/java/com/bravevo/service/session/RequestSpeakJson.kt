package com.bravevo.service.session

import org.json.JSONObject

internal class RequestSpeakJson(private val session: ConnectSession,
                                val channelName: String,
                                val channelKey: String) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", "SHARING")
        it.put("code", "MIKE_REQUEST")
        it.put("value", "70401")
        // This differs from the not-speak request only in code and value; requestValue carries the
        // same fields.
        it.put("requestValue", session.jsonObject(RequestSpeakChannelJson(this)))
    }
}
