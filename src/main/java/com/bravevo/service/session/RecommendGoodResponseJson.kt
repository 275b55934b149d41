package com.bravevo.service.session

import org.json.JSONObject

/**
 * Mutates the passed object; the caller supplies it and nothing is returned.
 */
internal object RecommendGoodResponseJson : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", "NOTIFICATION")
        it.put("code", "FEATURED_REQUEST")
        it.put("value", "50001")
    }
}
