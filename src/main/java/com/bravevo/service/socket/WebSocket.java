/*
 * Declares how to send messages, send pings and close a socket. TEXT and BINARY are the two
 * message media types: the text one carries a UTF-8 charset and the binary one carries none.
 */
package com.bravevo.service.socket;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public interface WebSocket{
    static final MediaType TEXT = MediaType.parse("application/vnd.okhttp.websocket+text; charset=utf-8");
    static final MediaType BINARY = MediaType.parse("application/vnd.okhttp.websocket+binary");
    void sendMessage(RequestBody message) throws IOException;

    void sendPing(Buffer payload) throws IOException;

    void close(int code, String reason) throws IOException;
}
