/*
 * Each invocation parses the stored socket JSON into a SpeakResponse and passes it to the
 * listener's receiveHostSpeakResponse callback.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.SpeakResponse
import org.json.JSONObject

internal class HostSpeakResponseNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        val speakResponse = SpeakResponse.fromSocketJson(json)
        listener.receiveHostSpeakResponse(speakResponse)
    }
}
