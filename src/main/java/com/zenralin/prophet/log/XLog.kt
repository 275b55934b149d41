/*
 * Wraps android.util.Log behind one global switch. Each level method forwards to printLog with its
 * matching Log priority. Nothing is written until openLog has been called, and output stops again
 * after closeLog.
 */
package com.zenralin.prophet.log

import android.util.Log

object XLog {
    /**
     * Starts false, so every call is silently dropped until openLog runs.
     */
    private var openLog: Boolean = false
    val TAG = "prophet"

    val V = Log.VERBOSE
    val D = Log.DEBUG
    val I = Log.INFO
    val W = Log.WARN
    val E = Log.ERROR
    val A = Log.ASSERT

    fun openLog() {
        openLog = true
    }

    fun closeLog() {
        openLog = false
    }

    fun v(message: String, defaultTag: String = TAG) {
        printLog(V, defaultTag, message)
    }

    fun i(message: String, defaultTag: String = TAG) {
        printLog(I, defaultTag, message)
    }

    fun d(message: String, defaultTag: String = TAG) {
        printLog(D, defaultTag, message)
    }

    fun w(message: String, defaultTag: String = TAG) {
        printLog(W, defaultTag, message)
    }

    fun e(message: String, defaultTag: String = TAG) {
        printLog(E, defaultTag, message)
    }

    fun a(message: String, defaultTag: String = TAG) {
        printLog(A, defaultTag, message)
    }

    /**
     * The flag is passed unchanged to Log.println as the priority, so it should be one of the V to
     * A constants.
     */
    fun printLog(flag: Int, tag: String, message: String) {
        if (openLog) {
            Log.println(flag, tag, message)
        }
    }

}
