package com.bravevo.service.session

import org.json.JSONObject

/**
 * JSON writer that constructs the topic change request.
 *
 * Produces:
 * {"type":"MATCH","code":"TOPIC_REQUEST","requestValue":{"masterSlave":"1"}}
 *
 * @property masterSlave Sent as "1" when true, "0" otherwise.
 */
internal class TopicChangeRequestWriter(
    private val session: ConnectSession,
    internal val masterSlave: Boolean
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("type", "MATCH")
        // Unlike the other MATCH requests here, no "value" field is written.
        json.put("code", "TOPIC_REQUEST")
        // requestValue holds {"masterSlave":"1"} when masterSlave is true.
        json.put("requestValue", session.jsonObject(MasterSlaveWriter(this)))
    }
}
