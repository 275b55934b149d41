/*
 * Callback the connection control invokes whenever the socket closes or errors.
 */
package com.bravevo.idolclock.connection

interface SocketErrorListener {
    fun disconnect()
}
