/*
 * A single process-wide facade over the stored path-to-URL pairs. Creating it calls getData once,
 * which loads the saved pairs into memory, so containsPath and getUrl already answer from earlier
 * sessions on first use.
 */
package com.bravevo.idolclock.network

import org.json.JSONException

object UploadManager {

    private val uploadDataPersistenceManager: UploadDataPersistenceManager = UploadDataPersistenceManagerImplBySp().apply { getData() }

    fun print(){
        uploadDataPersistenceManager.print()
    }

    fun containsPath(path:String):Boolean{
        return uploadDataPersistenceManager.contains(path)
    }

    @Throws(JSONException::class)
    fun addPath(path:String,url:String){
        uploadDataPersistenceManager.setData(path,url)
    }

    fun getUrl(path: String): String? {
        return uploadDataPersistenceManager.getUrl(path)
    }
}
