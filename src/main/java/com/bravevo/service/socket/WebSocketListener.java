package com.bravevo.service.socket;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Callbacks for one socket. onOpen supplies the webSocket used for sending.
 */
public interface WebSocketListener
{

    void onMessage(ResponseBody message) throws IOException;

    void onPong(Buffer payload);

    void onClose(int code, String reason);

    void onFailure(IOException e, Response response);

    void onOpen(WebSocket webSocket, Response response);
}
