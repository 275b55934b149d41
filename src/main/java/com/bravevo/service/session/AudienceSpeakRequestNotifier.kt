package com.bravevo.service.session

import com.bravevo.service.dto.SpeakRequest
import org.json.JSONObject

internal class AudienceSpeakRequestNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(it: NotificationListener) {
        // The parser receives the full message; its result goes straight to the listener.
        val jsonObj = SpeakRequest.fromSocketJson(json)
        it.receiveAudienceSpeakRequest(jsonObj)
    }
}
