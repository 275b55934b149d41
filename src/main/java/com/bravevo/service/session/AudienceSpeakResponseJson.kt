package com.bravevo.service.session

import org.json.JSONObject

/**
 * These are vals because the inner builder reads them back; each is written unchanged into
 * requestValue.
 */
internal class AudienceSpeakResponseJson(private val session: ConnectSession,
                                         val channelName: String,
                                         val channelKey: String,
                                         val result: String,
                                         val memberId: String) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", "SHARING")
        it.put("code", "MIKE_REQUEST1")
        it.put("value", "70411")
        it.put("requestValue", session.jsonObject(AudienceSpeakResponseValueJson(this)))
    }
}
