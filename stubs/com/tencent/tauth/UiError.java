// Stand-in for the QQ SDK's com.tencent.tauth.UiError (not served): a failure's message.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorMessage = errorMessage;
    }
}
