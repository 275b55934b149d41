/*
 * Holds the shared application context and the two upload hooks, and turns failed checks into
 * stored reports. init must run before anything else here: it stores the context, initializes
 * WitnessGlobal, builds Historian's slip keeper for the log path and switches XLog output on or
 * off. predict runs a condition block and, when it returns false, passes the tag and the caller's
 * file and line to Historian.
 */
package com.zenralin.prophet

import android.app.Application
import android.content.Context
import com.zenralin.prophet.historian.Historian
import com.zenralin.prophet.log.XLog
import com.zenralin.prophet.witness.WitnessGlobal
import java.io.File

/**
 * 预言类，用于收集系统、app在各种生命周期下的信息
 */
object Prophet {
    lateinit var context : Context

    val TAG = "Prophet"
    /**
     * Both hooks return false until the host app replaces them, and the upload thread treats false
     * as a failed upload.
     */
    var uploadFile:(File) -> Boolean = {false}
    var uploadErrorString: (String) -> Boolean = {false}

    /**
     * 出现异常行为时抛出的异常
     */
    private class NaughtyException : Exception()

    /**
     * 初始化Prophet，传入Context对象
     */
    fun init(context: Application, exceptionLogPath:String? = null, isDebug: Boolean = false, flag:Int = XLog.E) {
        this.context = context

        WitnessGlobal.init(context)

        Historian.initBambooSlipKeeper(exceptionLogPath)

        if (isDebug) {
            XLog.openLog()
        } else {
            XLog.closeLog()
        }
        /**
         * This has to come after initBambooSlipKeeper, because that call replaces the keeper and
         * so resets its flag.
         */
        Historian.bambooSlipKeeper.flag = flag
    }

    /**
     * 当出现意外的情况，用此方法将错误信息收集并上传
     * block 用作判断的条件槽
     */
    fun predict(tag:String, block: () -> Boolean) {
        // Only NaughtyException is caught here, so an exception thrown by block itself reaches the
        // caller.
        try {
            if (!block()) {
                throw NaughtyException()
            }
        } catch (e: NaughtyException) {
            if (e.stackTrace.size >= 2) {
                // Frame 0 is predict, so frame 1 is its caller, giving a location such as
                // "MainActivity.kt:42".
                val ele = e.stackTrace[1]
                Historian.notePredictFailed(tag,ele.fileName + ":" + ele.lineNumber)
            } else {
                Historian.notePredictFailed(tag)
            }
        }
    }
}
