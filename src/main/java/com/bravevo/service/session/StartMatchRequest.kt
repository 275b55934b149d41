/*
 * Fills a MATCH search request. StartMatchRequestValue puts this same matchTypeList JSONArray
 * under its matchTypeList key for requestValue.
 */
package com.bravevo.service.session

import org.json.JSONArray
import org.json.JSONObject

internal class StartMatchRequest(private val session: ConnectSession, val matchTypeList: JSONArray): (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        json.put("code", "SEARCH_REQUEST")
        json.put("requestValue", session.jsonObject(StartMatchRequestValue(this)))
    }
}
