/*
 * Adds the member id under memberId; FriendRequestJson nests this object as its requestValue.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class FriendRequestMemberJson(private val memberId: String) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("memberId", memberId)
    }
}
