// Stand-in for the QQ SDK's com.tencent.connect.UserInfo (not served): getUserInfo asks a
// stand-in server for the profile with an HTTP GET to System property "qq.userinfo.url"
// (default https://graph.qq.example/user/get_user_info) ?openid=..&access_token=..&oauth_consumer_key=..
// on OkHttp's background thread, and answers on the main thread with the JSON body
// (nickname, gender, year, figureurl_qq_1, figureurl_qq_2, ...) or a UiError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the profile request, carrying the token's openid, access token and app id, to the URL the
 * property names rather than to the QQ server; a bad base URL reaches onError at once on the
 * calling thread, and every other outcome arrives later on the main thread.
 */
public class UserInfo {
    public static final String URL_PROPERTY = "qq.userinfo.url";
    public static final String DEFAULT_URL = "https://graph.qq.example/user/get_user_info";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final QQToken token;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        HttpUrl base = HttpUrl.parse(System.getProperty(URL_PROPERTY, DEFAULT_URL));
        if (base == null) {
            listener.onError(new UiError(-1, "Bad user info URL", System.getProperty(URL_PROPERTY)));
            return;
        }
        HttpUrl url = base.newBuilder()
                .addQueryParameter("openid", token.getOpenId())
                .addQueryParameter("access_token", token.getAccessToken())
                .addQueryParameter("oauth_consumer_key", token.getAppId())
                .build();
        CLIENT.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, -2, "Network error", String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(listener, response.code(), "HTTP " + response.code(), body);
                        return;
                    }
                    final JSONObject json = new JSONObject(body);
                    if (json.optInt("ret", 0) != 0) {
                        fail(listener, json.optInt("ret"), json.optString("msg"), body);
                        return;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(json);
                        }
                    });
                } catch (Exception e) {
                    fail(listener, -4, "Bad user info response", String.valueOf(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final IUiListener listener, int code, String message, String detail) {
        final UiError error = new UiError(code, message, detail);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
