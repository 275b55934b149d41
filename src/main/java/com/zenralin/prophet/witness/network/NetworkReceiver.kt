/*
 * Forwards each system connectivity broadcast to NetworkWitness as the integer state that Network
 * computes. Nothing arrives until register has been called.
 */
package com.zenralin.prophet.witness.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Hands every connectivity change to NetworkWitness.
 */
class NetworkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        NetworkWitness.onNetChange(Network.getNetWorkState(context))
    }

    companion object {
        fun register(context: Context) {
            // Each call registers a fresh receiver, so two calls report every change twice.
            context.registerReceiver(NetworkReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }
}
