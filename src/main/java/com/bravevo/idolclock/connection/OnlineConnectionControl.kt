/*
 * Keeps the single WebSocket session alive and registers itself as the session's listener when the
 * object is first touched. On close or error it marks itself disconnected, notifies each
 * SocketErrorListener and schedules a reconnect 10 s later. closeAndNoReconnect clears
 * reconnectFlag and stops these reconnects for good. After an offline report, the delayed
 * reconnect is also skipped until a later onOpen clears offlineFlag. start() does not open a
 * session when one is already connected or the token is empty.
 */
package com.bravevo.idolclock.connection

import com.bravevo.idolclock.network.SingleConnectSession
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.XLog
import com.bravevo.service.session.ConnectSessionListener
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.delay

object OnlineConnectionControl : ConnectSessionListener {
    val TAG = OnlineConnectionControl::class.java.simpleName
    private var errorListeners = arrayListOf<SocketErrorListener>()
    private var isConnect = false
    private var offlineFlag = false
    private var reconnectFlag = true

    /**
     * Runs on first access to the object, so session callbacks only arrive after something
     * references OnlineConnectionControl.
     */
    init {
        SingleConnectSession.registerListener(this)
    }

    override fun onClose() {
        isConnect = false
        XLog.i(TAG, "WebSocket断开，开始尝试重连...")
        errorListeners.forEach {
            it.disconnect()
        }
        if (reconnectFlag)
            delayAndStart()
    }

    override fun onOpen() {
        isConnect = true
        offlineFlag = false
        XLog.i(TAG, "WebSocket已连接...")
    }

    override fun onError(e: Exception) {
        isConnect = false
        XLog.i(TAG, "WebSocket断开，开始尝试重连...")
        errorListeners.forEach {
            it.disconnect()
        }
        if (reconnectFlag)
            delayAndStart()
    }

    override fun offline() {
        super.offline()
        XLog.i(TAG, "被踢下线，放弃重连")
        offlineFlag = true
        closeSocket()
    }

    // Waits 10 s, then reconnects unless the user was kicked offline
    private fun delayAndStart(): Deferred<Unit> = asyncUI {
        delay(10000)
        if (offlineFlag) {
            XLog.i(TAG, "被踢下线，放弃重连")
        } else {
            start()
        }

    }

    fun start() {
        if (isConnect) {
            XLog.i(TAG, "WebSocket已连接...")
        } else if (IdolClockUser.TOKEN.isEmpty()) {
            XLog.i(TAG, "token 为空，放弃重连")
        } else {
            val url = "https://server.example/app/online_v15?" + IdolClockUser.TOKEN
            // Logs only the part before '?', which keeps the token out of the log.
            XLog.i(TAG, url.substringBefore('?'))
            SingleConnectSession.start(url)
        }
    }

    fun closeSocket() {
        SingleConnectSession.closeSocket()
    }

    fun closeAndNoReconnect() {
        SingleConnectSession.closeSocket()
        // Nothing here sets this back to true, so once it is cleared, automatic reconnection stays
        // off for the object's lifetime.
        reconnectFlag = false
    }

    fun isConnect(): Boolean = isConnect
}
