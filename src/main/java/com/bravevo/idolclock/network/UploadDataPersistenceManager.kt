/*
 * Contract for saving and looking up path-to-URL string pairs; setData may throw JSONException.
 */
package com.bravevo.idolclock.network

import org.json.JSONException

interface UploadDataPersistenceManager {
    fun print()
    fun getData():List<Pair<String,String>>
    @Throws(JSONException::class)
    fun setData(path:String,url:String)
    fun contains(path:String):Boolean
    fun getUrl(path:String):String?
}
