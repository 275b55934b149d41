/*
 * Takes the nested resultValue object, builds a User from it and reports that user through the
 * listener's likeEachOther callback.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.User
import org.json.JSONObject

internal class LikeEachOtherNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        val resultValue = json.getJSONObject("resultValue")
        val user = User.fromLikeEachotherSocketJson(resultValue)
        listener.likeEachOther(user)
    }
}
