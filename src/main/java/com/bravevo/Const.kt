/*
 * Holds the base HTTP address and the WebSocket address, both on one host.
 */
package com.bravevo

val DOMAIN = "http://203.0.113.1/"

val SOCKET = "ws://203.0.113.1/"
