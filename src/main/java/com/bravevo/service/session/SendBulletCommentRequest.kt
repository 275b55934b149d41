/*
 * Fills a SHARING message request for a bullet comment. The nested requestValue is built from
 * SendBulletCommentRequestValue, which reads this request's message back.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class SendBulletCommentRequest(private val session: ConnectSession, val message: String): (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "MESSAGE_REQUEST")
        json.put("value", "70101")
        json.put("requestValue", session.jsonObject(SendBulletCommentRequestValue(this)))
    }
}
