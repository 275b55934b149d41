package com.bravevo.service.session

import org.json.JSONObject

/** Nested writer to set the resultType field within the comment request value. */
internal class ResultTypeWriter(
    private val outer: CommentTopicRequestWriter
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        // Reads type from the outer writer; the string is written unchanged.
        json.put("resultType", outer.type)
    }
}
