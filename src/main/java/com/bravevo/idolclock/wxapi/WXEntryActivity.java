/*
 * Receives the WeChat SDK's results when WeChat returns to the app, turns them into EventBus
 * events, and then closes. onCreate and onNewIntent both pass the current intent to handleIntent
 * with this activity as handler, which leads the SDK to call onReq or onResp. onResp maps the
 * error code to toasts and events: a login success posts the SendAuth.Resp, a share success posts
 * WxShareSuccess, and a user cancel posts WxShareFailed.
 */
package com.bravevo.idolclock.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("WXEntryActivity", "type=" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("WXEntryActivity", "code=" + baseResp.errCode);
        // A denial shows a toast but posts no event. A cancel posts WxShareFailed whatever the
        // command type was. Other error codes fall to default with no feedback.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new WxShareFailed());
                break;
            case BaseResp.ErrCode.ERR_OK:
                //这里处理resp是SendAuth.Resp 授权登录的反馈类型
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast holds only because type is COMMAND_SENDAUTH. Subscribers receive the
                    // SendAuth.Resp itself.
                    SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
                    EventBus.getDefault().post(authResp);
                }
                //这种方法处理resp是SendMessageToWX.Resp 即分享给微信api的反馈类型
                else if(baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    EventBus.getDefault().post(new WxShareSuccess());
                }
                break;
            default:
                break;
        }
        // This runs for every error code, so the activity closes after any response.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXEntryActivity", "onCreate");

        System.out.println("onCreate");

        // The api is created only here, so onNewIntent depends on onCreate having run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // After this, getIntent returns the newest intent rather than the one that started the
        // activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * These are empty marker events, so subscribers tell them apart by type alone.
     */
    public static class WxShareFailed{}
    public static class WxShareSuccess{}
}
