package com.bravevo.service.session

import org.json.JSONObject

// Fills the "requestValue" part of a match search request
internal class StartMatchRequestValue(private val startMatch: StartMatchRequest): (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        // The array is put as given; an empty list is still sent.
        json.put("matchTypeList", startMatch.matchTypeList)
    }
}
