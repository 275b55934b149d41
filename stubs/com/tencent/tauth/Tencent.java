// Stand-in for the QQ SDK's com.tencent.tauth.Tencent (not served). The QQ app is not present, so
// the host hands the auth answer to the activity's
// onActivityResult as an Intent whose extra EXTRA_RESPONSE holds the JSON
// {"openid":..., "access_token":..., "expires_in":<seconds>}, and onActivityResultData passes it on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** Intent extra holding the auth answer as a JSON string. */
    public static final String EXTRA_RESPONSE = "key_response";
    /** Request code a host may use when it delivers the auth answer. */
    public static final int REQUEST_LOGIN = 11101;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return 0;
    }

    /**
     * Reads the auth answer from data's EXTRA_RESPONSE and gives the JSON to listener. Returns false
     * when data carries no answer.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listener;
        String json = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (target == null || json == null) return false;
        try {
            JSONObject answer = new JSONObject(json);
            // the app reads expires_in as an Int
            Object expires = answer.opt("expires_in");
            if (expires != null && !(expires instanceof Integer)) {
                answer.put("expires_in", Integer.parseInt(expires.toString()));
            }
            target.onComplete(answer);
        } catch (JSONException | NumberFormatException e) {
            target.onError(new UiError(-4, "Bad auth response", e.getMessage()));
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }
}
