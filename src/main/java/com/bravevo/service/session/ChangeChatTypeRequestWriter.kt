package com.bravevo.service.session

import org.json.JSONObject

/**
 * JSON writer that constructs the MATCH change chat type request.
 *
 * Produces:
 * {"type":"MATCH","code":"CHANGE_REQUEST1","value":"20500","requestValue":{"matchType":"XX"}}
 *
 * @property type The new match type.
 */
internal class ChangeChatTypeRequestWriter(
    private val session: ConnectSession,
    internal val type: String
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "CHANGE_REQUEST1")
        // Sent as the string "20500", not as a number.
        json.put("value", "20500")
        // MatchTypeWriter reads type from this writer, giving {"matchType":"2"} for type "2".
        json.put("requestValue", session.jsonObject(MatchTypeWriter(this)))
    }
}
