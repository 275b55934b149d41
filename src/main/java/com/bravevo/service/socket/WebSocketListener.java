package com.bravevo.service.socket;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Callbacks for one socket. onOpen supplies the client used for sending.
 */
public interface WebSocketListener
{

    void onMessage(ResponseBody message) throws IOException;

    void onPong(Buffer payload);

    void onClose(int code, String reason);

    void onFailure(IOException e, Response error);

    void onOpen(WebSocket client, Response response);
}
