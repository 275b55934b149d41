/*
 * Reads channelName and channelKey from the payload's nested resultValue object and passes both to
 * receiveHostKickResponse.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class HostKickResponseNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        // If any of these keys is missing, org.json throws JSONException before the listener is
        // called.
        val resultValue = json.getJSONObject("resultValue")
        val channelName = resultValue.getString("channelName")
        val channelKey = resultValue.getString("channelKey")
        listener.receiveHostKickResponse(channelName, channelKey)
    }
}
