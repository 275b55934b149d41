/*
 * Snapshots the current runtime heap as JSON, giving total and free memory as kilobyte strings.
 */
package com.zenralin.prophet.witness.sys

import com.zenralin.prophet.witness.Witness
import org.json.JSONException
import org.json.JSONObject

object JvmWitness : Witness() {
    private const val KB = 1024L

    @Throws(JSONException::class)
    override fun getLatestStatus(): JSONObject {
        val jsonObject = JSONObject()
        val runtime = Runtime.getRuntime()
        jsonObject.put("type", "JvmWitness")
        // Integer division drops the remainder, so 3146000 bytes is reported as "3072 KB".
        jsonObject.put("totalMem", "${runtime.totalMemory() / KB} KB")
        jsonObject.put("freeMem", "${runtime.freeMemory() / KB} KB")
        return jsonObject
    }
}
