/*
 * Passes resultValue.count, read as a string and parsed to Int ("7" gives 7), to the listener's
 * receiveLike.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class LikeCountNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        listener.receiveLike(json.getJSONObject("resultValue").getString("count").toInt())
    }
}
