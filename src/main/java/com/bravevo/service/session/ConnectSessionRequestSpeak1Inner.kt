package com.bravevo.service.session

import org.json.JSONObject

/**
 * Copies the channel fields only, matching the not-speak inner payload exactly.
 */
internal class ConnectSessionRequestSpeak1Inner(private val outer: ConnectSessionRequestSpeak1) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("channelName", outer.channelName)
        it.put("channelKey", outer.channelKey)
    }
}
