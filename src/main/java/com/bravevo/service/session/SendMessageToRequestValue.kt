package com.bravevo.service.session

import com.google.gson.Gson
import org.json.JSONObject

// Fills the "requestValue" part of a message request
internal class SendMessageToRequestValue(private val request: SendMessageToRequest): (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        // Gson output is a String, so message is sent as a JSON string, not a nested object.
        json.put("message", Gson().toJson(request.message))
        json.put("toMemberId", request.memberId)
    }
}
