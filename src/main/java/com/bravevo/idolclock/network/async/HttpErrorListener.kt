/*
 * Receives request exceptions through a default no-op method, so overriding it is optional.
 */
package com.bravevo.idolclock.network.async

interface HttpErrorListener {
    //error process
    fun requestException(e: Exception) {}
}
