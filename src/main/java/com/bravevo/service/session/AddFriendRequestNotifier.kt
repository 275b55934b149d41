/*
 * Parses the stored socket JSON into an AddFriendRequest and passes it to receiveFriendRequest; a
 * null parse result throws NullPointerException.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.AddFriendRequest
import org.json.JSONObject

internal class AddFriendRequestNotifier(
    private val json: JSONObject
) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        listener.receiveFriendRequest(AddFriendRequest.fromSocketJson(json)!!)
    }
}
