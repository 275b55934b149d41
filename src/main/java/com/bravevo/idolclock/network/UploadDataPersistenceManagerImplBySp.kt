package com.bravevo.idolclock.network

import com.bravevo.idolclock.util.SPUtil
import com.bravevo.idolclock.util.XLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class UploadDataPersistenceManagerImplBySp : UploadDataPersistenceManager {

    val SPNAME = "UploadDataPersistenceManagerImplBySp"
    val KEY = "data"
    var paths = "[]"
    var pathMap = HashMap<String, String>()
    override fun print() {
        getOriginPaths()
    }

    private fun getOriginPaths(){
        paths = SPUtil.getString(KEY, "[]", SPNAME)
        XLog.i(SPNAME, paths)
    }

    override fun getData(): List<Pair<String, String>> {
        getOriginPaths()
        val list = ArrayList<Pair<String, String>>()
        try {
            val jsonArray = JSONArray(paths)
            // An empty array gives the range 0..-1, which runs no iterations and yields an empty
            // list.
            for (i in 0..(jsonArray.length() - 1)) {
                val jsonObject = jsonArray.getJSONObject(i)
                jsonObject.keys().forEach {
                    val key = it
                    val value = jsonObject.optString(key)
                    XLog.i(SPNAME, "key=$key value=$value")
                    // Entries with an empty value are left out of both the list and the map.
                    if (value.isNullOrEmpty())
                        return@forEach
                    list.add(Pair(key, value))
                }
            }

            // For duplicate paths the list keeps every pair, while in the map the later pair
            // overwrites the earlier one. Existing map entries are never removed.
            list.forEach {
                pathMap.put(it.first, it.second)
            }

        } catch (ex: JSONException) {
            ex.printStackTrace()
            return ArrayList<Pair<String, String>>()
        }

        return list
    }

    @Throws(JSONException::class)
    override fun setData(path: String, url: String) {
        getOriginPaths()
        // Appends without checking for an existing path, so saving the same path twice stores two
        // objects; a later getData keeps the last one in the map.
        val jsonArray = JSONArray(paths)
        val obj = JSONObject()
        obj.put(path, url)
        jsonArray.put(obj)
        SPUtil.putString(KEY, jsonArray.toString(), SPNAME)
        pathMap.put(path,url)
    }

    override fun contains(path: String): Boolean {
        // Elvis binds tighter than >, so this reads (length ?: 0) > 0 and is true only for a
        // present, non-empty URL.
        if(pathMap[path] !=null && pathMap[path]?.length?:0 >0)
            return true
        return false
    }

    override fun getUrl(path: String): String? {
        return pathMap[path]
    }

    private fun JSONObject.optString(key: String) :String{
        return this?.optString(key)?.toString()?:""
    }
}
