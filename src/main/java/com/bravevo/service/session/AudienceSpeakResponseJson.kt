/*
 * Writes the SHARING fields for code MIKE_REQUEST1 into a JSONObject that the caller supplies,
 * working as a (JSONObject) -> Unit.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class AudienceSpeakResponseJson(private val session: ConnectSession,
                                         val channelName: String,
                                         val channelKey: String,
                                         val result: String,
                                         val memberId: String) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "MIKE_REQUEST1")
        json.put("value", "70411")
        // requestValue comes from session.jsonObject, given a nested filler that receives this
        // instance and its fields.
        json.put("requestValue", session.jsonObject(AudienceSpeakResponseValueJson(this)))
    }
}
