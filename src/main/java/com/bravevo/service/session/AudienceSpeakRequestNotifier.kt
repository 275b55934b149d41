/*
 * Holds a socket JSON payload; each invocation parses it into a SpeakRequest and hands it to the
 * listener's receiveAudienceSpeakRequest.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.SpeakRequest
import org.json.JSONObject

internal class AudienceSpeakRequestNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        val speakRequest = SpeakRequest.fromSocketJson(json)
        listener.receiveAudienceSpeakRequest(speakRequest)
    }
}
