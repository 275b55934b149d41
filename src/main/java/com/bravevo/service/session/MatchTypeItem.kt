package com.bravevo.service.session

import org.json.JSONObject

// One entry of the match type list
internal class MatchTypeItem(private val type: String): (JSONObject) -> Unit {
    /**
     * Each item becomes an object holding a single matchType key.
     */
    override fun invoke(json: JSONObject) {
        json.put("matchType", type)
    }
}
