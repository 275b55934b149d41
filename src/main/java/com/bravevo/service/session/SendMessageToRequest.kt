/*
 * Fills an STD message request. SendMessageToRequestValue reads message and memberId back, storing
 * the message as Gson JSON text beside toMemberId.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class SendMessageToRequest(private val session: ConnectSession, val message: SocketMessage, val memberId: String): (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "STD")
        json.put("code", "MESSAGE_REQUEST")
        json.put("requestValue", session.jsonObject(SendMessageToRequestValue(this)))
    }
}
