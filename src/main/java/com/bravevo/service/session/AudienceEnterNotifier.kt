/*
 * Each call parses the stored socket JSON into BaseLiveData again and passes it to the listener's
 * receiveAudienceEnter callback.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.BaseLiveData
import org.json.JSONObject

internal class AudienceEnterNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        val liveData = BaseLiveData.fromSocketJson(json)
        listener.receiveAudienceEnter(liveData)
    }
}
