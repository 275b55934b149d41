package com.bravevo.service.session

import org.json.JSONObject

/** Nested writer to set the masterSlave flag within the topic-change request value. */
internal class MasterSlaveWriter(
    private val outer: TopicChangeRequestWriter
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        // Encodes the Boolean as a string flag: true gives "1", false gives "0".
        json.put("masterSlave", if (outer.masterSlave) "1" else "0")
    }
}
