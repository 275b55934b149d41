/*
 * Caches the network type code pushed through onNetChange and reports it as JSON. The initial
 * value comes from Network.getNetWorkState when the object is first touched, so WitnessGlobal.init
 * must already have set the context.
 */
package com.zenralin.prophet.witness.network

import com.zenralin.prophet.witness.Witness
import com.zenralin.prophet.witness.WitnessGlobal
import org.json.JSONException
import org.json.JSONObject

object NetworkWitness : Witness() {
    private var status: Int = Network.getNetWorkState(WitnessGlobal.context)
    fun onNetChange(status: Int) {
        NetworkWitness.status = status
        reportStatusChange()
    }

    @Throws(JSONException::class)
    override fun getLatestStatus(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("isConnected", isConnected())
        // This is read fresh rather than from the cached status, so it can disagree with netType,
        // for example just before onNetChange fires.
        jsonObject.put("isAvailable", Network.getNetWorkState(WitnessGlobal.context))
        // 0 = mobile, 1 = wifi
        val netType = when (status) {
            0 -> "mobile"
            1 -> "wifi"
            else -> "none"
        }
        jsonObject.put("netType", netType)
        return jsonObject
    }


    private fun isConnected(): Boolean {
        // Any code other than 0 or 1 counts as disconnected, which matches netType "none".
        return when (status) {
            0 -> true
            1 -> true
            else -> false
        }
    }
}
