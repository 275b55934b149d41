/*
 * Base for status reporters. A subclass builds its JSON snapshot in getLatestStatus,
 * getSignedStatus stamps it with the class name and current time, and reportStatusChange hands
 * that to Historian.
 */
package com.zenralin.prophet.witness

import com.zenralin.prophet.historian.Historian
import org.json.JSONException
import org.json.JSONObject

abstract class Witness {
    fun getSignedStatus(): JSONObject {
        val status = getLatestStatus()
        // This overwrites any type key the subclass already set.
        status.put("type", javaClass.canonicalName)
        status.put("timeStamp", System.currentTimeMillis())
        return status
    }

    fun reportStatusChange() {
        Historian.noteStatusChange(getSignedStatus())
    }

    @Throws(JSONException::class)
    protected abstract fun getLatestStatus(): JSONObject
}
