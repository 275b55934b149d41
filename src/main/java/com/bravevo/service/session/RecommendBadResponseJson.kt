package com.bravevo.service.session

import org.json.JSONObject

/**
 * Fills the given object in place; put overwrites keys already present.
 */
internal object RecommendBadResponseJson : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        it.put("type", "NOTIFICATION")
        it.put("code", "REMOVE_REQUEST")
        it.put("value", "50003")
    }
}
