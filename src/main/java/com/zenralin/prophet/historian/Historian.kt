/*
 * Builds JSON reports and sends each one either to the info log or to the slip keeper for storage
 * and upload. initBambooSlipKeeper must run after Prophet.context is set, as Prophet.init does,
 * because the default path comes from the package name. notePredictFailed gathers the signed
 * status of every listed witness into a report marked failed, and other notes are only logged
 * through XLog.i. The witness list starts with three built-in witnesses and ignores repeat
 * registrations.
 */
package com.zenralin.prophet.historian

import android.os.Environment
import com.zenralin.prophet.Prophet
import com.zenralin.prophet.log.XLog
import com.zenralin.prophet.witness.Witness
import com.zenralin.prophet.witness.lifecycle.LifecycleWitness
import com.zenralin.prophet.witness.network.NetworkWitness
import com.zenralin.prophet.witness.sys.JvmWitness
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * 历史学家
 */
object Historian {
    lateinit var bambooSlipKeeper : BambooSlipKeeper

    // 证人列表
    private val witnesses : MutableList<Witness> =
        mutableListOf(LifecycleWitness, NetworkWitness, JvmWitness)

    /**
     * 注册证人到历史学家的观察列表
     */
    fun registerWitness(witness: Witness) {
        // contains compares with equals, so registering a witness that is already listed,
        // including a built-in one, changes nothing.
        if (witnesses.contains(witness)) {
            return
        }
        witnesses.add(witness)
    }

    /**
     * 初始化错误日志保存器
     * 并初始化日志保存路径
     */
    fun initBambooSlipKeeper(path:String? = null) {
        bambooSlipKeeper = BambooSlipKeeper()

        if (path == null) {
            val packageName = Prophet.context.applicationInfo.packageName
            // Only the last package segment is used, so "com.example.app" gives the folder
            // "<base>app/prophet".
            val pathArray = packageName.split(".")

            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            val basePath = externalStorageDirectory.absolutePath + File.separator
            // External storage is used only when it is mounted; otherwise the app's own files
            // directory is the root.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                initLogPath(basePath, pathArray)
            } else {
                val dataDirectory = Prophet.context.filesDir
                initLogPath(dataDirectory.absolutePath + File.separator, pathArray)
            }
        } else {
            bambooSlipKeeper.initPath(path)
        }

    }

    private fun initLogPath(basePath:String, pathArray:List<String>) {
        if (!pathArray.isEmpty()) {
            val last = pathArray.last()
            val path = basePath + last + File.separator + "prophet"
            bambooSlipKeeper.initPath(path)
        } else {
            bambooSlipKeeper.initPath(basePath + File.separator +"prophet")
        }
    }

    /**
     * 添加失败日志 并存入文件
     */
    private fun logFailed(message: String) {
        bambooSlipKeeper.failed(message)
    }

    /**
     * Wraps content as {"type", "content"}, and failed chooses storage and upload over a plain
     * info log.
     */
    fun note(type:String, content:Any, failed:Boolean=false) {
        val json = JSONObject()
        json.put("type", type)
        json.put("content", content)
        if (failed) {
            logFailed(json.toString())
        } else {
            XLog.i(json.toString())
        }
    }

    fun noteStatusChange(jsonObject: JSONObject) {
        note("status", jsonObject)
    }

    /**
     * 记录预测错误
     */
    fun notePredictFailed(prediction:String, where:String = "unknown") {
        // 记录系统状态
        NetworkWitness.getSignedStatus()
        JvmWitness.getSignedStatus()

        val env = JSONObject()

        env.put("prediction", prediction)
        env.put("where", where)

        // Each witness goes in as its signed status.
        witnesses.let {
            val witnessArray = JSONArray()
            it.forEach { witness ->
                witnessArray.put(witness.getSignedStatus())
            }
            env.put("env", witnessArray)
        }

        // The stored text has the form
        // {"type":"prediction","content":{"prediction":tag,"where":"File.kt:42","env":[...]}}.
        note("prediction", env, true)
    }
}
