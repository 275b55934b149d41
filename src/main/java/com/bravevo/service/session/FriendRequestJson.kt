/*
 * Writes a friend-request notification into the passed JSONObject; the target member id is nested
 * under requestValue through session.jsonObject and FriendRequestMemberJson.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class FriendRequestJson(
    private val session: ConnectSession,
    private val memberId: String
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "NOTIFICATION")
        json.put("code", "FRIEND_REQUEST")
        json.put("value", "50005")
        json.put("requestValue", session.jsonObject(FriendRequestMemberJson(memberId)))
    }
}
