/*
 * Keeps only the most recent lifecycle event a caller reports, and pushes it to Historian as soon
 * as it arrives.
 */
package com.zenralin.prophet.witness.lifecycle

import com.zenralin.prophet.witness.Witness
import org.json.JSONException
import org.json.JSONObject

object LifecycleWitness : Witness() {

    private var latestLifeCycle = ""

    fun onLifecycleChange(any: Any, lifecycle: String) {
        // Class.toString adds a "class " prefix, so an Activity's onResume is stored as "class
        // com.app.MainActivity: onResume".
        latestLifeCycle = "${any.javaClass}: $lifecycle"
        reportStatusChange()
    }

    @Throws(JSONException::class)
    override fun getLatestStatus(): JSONObject {
        val jsonObject = JSONObject()
        // getSignedStatus replaces this type with the canonical class name.
        jsonObject.put("type", "LifecycleWitness")
        jsonObject.put("latestLifeCycle", latestLifeCycle)
        return jsonObject
    }
}
