/*
 * Writes the SHARING fields for code MIKE_REQUEST3 into a JSONObject the caller supplies.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class RequestNotSpeakJson(private val session: ConnectSession,
                                   val channelName: String,
                                   val channelKey: String) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "MIKE_REQUEST3")
        json.put("value", "70521")
        // requestValue comes from session.jsonObject, given a nested filler built from this
        // instance.
        json.put("requestValue", session.jsonObject(RequestNotSpeakChannelJson(this)))
    }
}
