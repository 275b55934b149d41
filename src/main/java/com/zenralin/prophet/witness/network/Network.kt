/*
 * Reads the active network from ConnectivityManager and reduces it to one integer state, which the
 * connectivity receiver passes on.
 */
package com.zenralin.prophet.witness.network

import android.content.Context
import android.net.ConnectivityManager

object Network {
    /**
     * 0 = mobile, 1 = wifi, -1 = no connection.
     */
    fun getNetWorkState(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return -1
        // A connected network of any type other than Wi-Fi or mobile also yields -1.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 1
            ConnectivityManager.TYPE_MOBILE -> 0
            else -> -1
        }
    }
}
