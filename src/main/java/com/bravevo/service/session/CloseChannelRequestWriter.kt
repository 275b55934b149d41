package com.bravevo.service.session

import org.json.JSONObject

/**
 * JSON writer that constructs the close-channel request.
 *
 * Produces:
 * {"type":"SHARING","code":"CLOSE_REQUEST","value":"70201"}
 */
internal object CloseChannelRequestWriter : (JSONObject) -> Unit {

    /**
     * Carries no requestValue; these three fixed fields are the whole request.
     */
    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "CLOSE_REQUEST")
        json.put("value", "70201")
    }
}
