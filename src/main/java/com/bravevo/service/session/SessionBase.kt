/*
 * Manages one WebSocket connection over OkHttp and spreads its events to registered session
 * listeners. start opens the connection, and the callback stores the live socket in onOpen. Later
 * sends and pings are queued as tasks on WebSocketMessageManager and use whatever socket is
 * current when they run. Incoming text goes to the subclass's receiveMessage. Close, failure and
 * closeSocket all end by clearing both the socket and the call references, so a stale connection
 * is never reused.
 */
package com.bravevo.service.session

import com.bravevo.Log
import com.bravevo.service.mq.ValidRunnable
import com.bravevo.service.mq.WebSocketMessageManager
import com.bravevo.service.socket.WebSocket
import com.bravevo.service.socket.WebSocketCall
import com.bravevo.service.socket.WebSocketListener
import java.io.IOException
import java.net.SocketException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.experimental.async
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

abstract class SessionBase {
    /**
     * Set only by the onOpen callback, and null before the connection opens and after any close or
     * failure.
     */
    var webSocket: WebSocket? = null
    var webSocketCall: WebSocketCall? = null

    /**
     * Filled by subclasses through registerListener; session events reach these through
     * dispatcher.
     */
    protected val listeners = mutableListOf<ConnectSessionListener>()
    protected val notificationListeners = mutableListOf<NotificationListener>()
    // Dispatchers iterate over a snapshot so listeners may unregister while being notified
    protected val dispatcher: ((ConnectSessionListener) -> Unit) -> Unit = { listeners.toList().forEach(it) }
    protected val notificationDispatcher: ((NotificationListener) -> Unit) -> Unit = { notificationListeners.toList().forEach(it) }

    /**
     * Gets the decoded text of every incoming message body, after it has been logged.
     */
    abstract fun receiveMessage(text: String)

    abstract fun registerListener(listener: ConnectSessionListener)

    abstract fun unregisterListener(listener: ConnectSessionListener)

    /**
     * Returns at once: the send runs later on the message queue, so if the socket is gone by then,
     * nothing is written.
     */
    open infix fun sendMessageToSocket(jsonObject: JSONObject) = async<Unit> {
        WebSocketMessageManager.addTask(ValidRunnable().apply {
            code = {
                webSocket?.sendMessage(RequestBody.create(WebSocket.TEXT, jsonObject.toString()))
                Log.i("socket", "message: $jsonObject has been sent")
            }
        })
    }

    open infix fun sendPing(payload: Buffer) = async<Unit> {
        WebSocketMessageManager.addTask(ValidRunnable().apply {
            code = {
                webSocket?.sendPing(payload)
            }
        })
    }

    private fun responseError(type: String) {
        listeners.forEach { it.onMessageResponseError(type) }
    }

    open fun start(url: String) {
        startWebSocket(url)
    }

    /**
     * Builds an object by running the block with the new JSONObject as receiver, so jsonObject {
     * put("type", "ping") } yields {"type":"ping"}.
     */
    fun jsonObject(block: JSONObject.() -> Unit) = JSONObject().apply { block() }

    fun jsonArray(block: JSONArray.() -> Unit) = JSONArray().apply { block() }

    /**
     * Sends close code 1001 and then cancels the call; clear runs in finally, so the references
     * are dropped even if either step throws.
     */
    fun closeSocket() = async<Unit> {
        try {
            webSocket?.close(1001, "finish")
            webSocketCall?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            clear()
        }
    }

    internal fun clear() {
        webSocketCall = null
        webSocket = null
    }

    private fun startWebSocket(url: String) {
        // Read and write timeouts are in seconds, but the connect timeout is in milliseconds, so a
        // connection attempt gives up after 3 seconds.
        val client = OkHttpClient.Builder()
                .readTimeout(3000, TimeUnit.SECONDS)
                .writeTimeout(3000, TimeUnit.SECONDS)
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .build()
        val request = Request.Builder().url(url).build()
        webSocketCall = WebSocketCall.create(client, request)
        async {
            // The callbacks report each connection outcome to the listeners: open, message, close
            // or error.
            webSocketCall?.enqueue(object : WebSocketListener {

                override fun onOpen(webSocket: WebSocket?, response: Response?) {
                    this@SessionBase.webSocket = webSocket
                    dispatcher {
                        it.onOpen()
                    }
                }

                override fun onFailure(e: IOException?, response: Response?) {
                    try {
                        // This is the session's field, because no parameter here shadows it,
                        // unlike in onOpen.
                        webSocket = null
                        when {
                            // A closed socket is reported as a regular close, not as an error
                            e is SocketException && e.message == "Socket closed" -> {
                                // Goes through onClose, so listeners get onClose instead of
                                // onError.
                                onClose(100, "主动关闭")
                            }
                            else -> {
                                Log.i("socket", "onFail -> $e")
                                // A null exception is replaced by a generic one, because onError
                                // needs a non-null value.
                                dispatcher { it.onError(e ?: Exception("unknown error")) }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        clear()
                    }
                }

                override fun onMessage(message: ResponseBody?) {
                    message?.run {
                        // Reads the whole body into a String before handing it on.
                        val text = string()
                        Log.i("socket", "onMessage-> $text")
                        receiveMessage(text)
                    }
                }

                override fun onPong(payload: Buffer?) {
                }

                override fun onClose(code: Int, reason: String?) {
                    try {
                        webSocket = null
                        dispatcher {
                            it.onClose()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        clear()
                    }
                }

            })
        }
    }

}
