package com.bravevo.service.session

import org.json.JSONObject

/** Nested writer invoked to set the new match type within the request value object. */
internal class MatchTypeWriter(
    private val outer: ChangeChatTypeRequestWriter
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        // Reads type from the outer writer, which is why that property is internal.
        json.put("matchType", outer.type)
    }
}
