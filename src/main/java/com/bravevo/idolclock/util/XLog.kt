package com.bravevo.idolclock.util

import android.util.Log

/**
 * The app's log: each line goes to logcat under the caller's tag, or under the app's own tag when
 * only a message is given.
 */
object XLog {
    private const val TAG = "IdolClock"

    fun i(message: Any?) = i(TAG, message)

    fun i(tag: String, message: Any?) {
        Log.i(tag, message.toString())
    }

    fun e(message: Any?) = e(TAG, message)

    fun e(tag: String, message: Any?) {
        Log.e(tag, message.toString())
    }
}
