/*
 * Decodes the message field inside resultValue into a SocketMessage with Gson and passes it to
 * onReceiveMessageFromUser.
 */
package com.bravevo.service.session

import com.google.gson.Gson
import org.json.JSONObject

internal class UserMessageNotifier(private val json: JSONObject) : (ConnectSessionListener) -> Unit {
    override fun invoke(listener: ConnectSessionListener) {
        val resultValue = json.getJSONObject("resultValue")
        // toString turns the org.json value back into text, since Gson parses strings rather than
        // JSONObject.
        val message = Gson().fromJson(resultValue.get("message").toString(), SocketMessage::class.java)
        listener.onReceiveMessageFromUser(message)
    }
}
