/*
 * Writes channel name, channel key and member id under same-named keys; KickAudienceSpeakJson
 * nests this object as its requestValue.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class KickAudienceMemberJson(
    private val channelName:String,
    private val channelKey:String,
    private val memberId:String
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("channelName", channelName)
        json.put("channelKey", channelKey)
        json.put("memberId", memberId)
    }
}
