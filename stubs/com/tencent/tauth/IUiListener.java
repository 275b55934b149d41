// Stand-in for the QQ SDK's com.tencent.tauth.IUiListener (not served): the callback of login and user info.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
