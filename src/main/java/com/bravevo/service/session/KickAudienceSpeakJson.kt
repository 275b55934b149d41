/*
 * Writes a sharing MIKE_REQUEST2 message into the passed JSONObject, nesting the channel, key and
 * member id from KickAudienceMemberJson, built through session.jsonObject, under requestValue.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class KickAudienceSpeakJson(
    private val session: ConnectSession,
    private val channelName:String,
    private val channelKey:String,
    private val memberId:String
) : (JSONObject) -> Unit{

    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "MIKE_REQUEST2")
        json.put("value", "70421")
        json.put("requestValue", session.jsonObject(KickAudienceMemberJson(channelName, channelKey, memberId)))
    }

}
