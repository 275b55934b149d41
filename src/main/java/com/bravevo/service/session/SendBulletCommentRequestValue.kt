package com.bravevo.service.session

import org.json.JSONObject

// Fills the "requestValue" part of a bullet comment request
internal class SendBulletCommentRequestValue(private val request: SendBulletCommentRequest): (JSONObject) -> Unit {
    /**
     * Only the message is copied from the outer request.
     */
    override fun invoke(json: JSONObject) {
        json.put("message", request.message)
    }
}
