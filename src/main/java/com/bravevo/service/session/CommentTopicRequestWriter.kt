package com.bravevo.service.session

import org.json.JSONObject

/**
 * JSON writer that constructs the topic comment request.
 *
 * Produces:
 * {"type":"MATCH","code":"TOPIC_REQUEST4","value":"20214","requestValue":{"resultType":"..."}}
 *
 * @property type The comment type.
 */
internal class CommentTopicRequestWriter(
    private val session: ConnectSession,
    internal val type: String
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "TOPIC_REQUEST4")
        json.put("value", "20214")
        // ResultTypeWriter reads type from this writer, so requestValue becomes
        // {"resultType":type}. The value stays the string "20214".
        json.put("requestValue", session.jsonObject(ResultTypeWriter(this)))
    }
}
