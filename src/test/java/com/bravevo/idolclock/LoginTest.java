/*
 * Robolectric tests that sign in from LoginActivity through QQ and WeChat against the test server.
 * They check the saved user and the move to idol selection, or, when the WeChat code is refused,
 * the toast and state left behind. The test plays the other app's side of each sign-in: the QQ
 * result is passed straight to onActivityResult, and the WeChat answer is built carrying the state
 * LoginFlow generated and sent to WXEntryActivity. Every LoginActivity opened through openLogin is
 * destroyed after its test.
 */
package com.bravevo.idolclock;

import static com.bravevo.idolclock.AppStartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import backend.BackendServer;

import com.bravevo.idolclock.modules.idol.IdolSelectActivity;
import com.bravevo.idolclock.modules.login.LoginActivity;
import com.bravevo.idolclock.modules.login.LoginFlow;
import com.bravevo.idolclock.object.Constant;
import com.bravevo.idolclock.object.IdolClockUser;
import com.bravevo.idolclock.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** QQ and WeChat sign-in from LoginActivity's buttons against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static {
        // Set in the static initializer, so the QQ user-info request already points at the test
        // server before any test runs.
        System.setProperty("qq.userinfo.url", TestBackend.SERVER.rootUrl() + "user/get_user_info");
    }

    @Before
    public void signOut() {
        // Each test starts with no token and no idol, so any token seen later came from that
        // test's own sign-in.
        IdolClockUser.INSTANCE.setTOKEN("");
        IdolClockUser.INSTANCE.setCurrentIdolId(-1);
    }

    /**
     * Collected so that closeLogins can take each screen through pause, stop and destroy.
     */
    private final List<ActivityController<LoginActivity>> opened = new ArrayList<>();

    private LoginActivity openLogin() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /** Each LoginActivity a test opened is destroyed, as leaving the screen does. */
    @After
    public void closeLogins() {
        for (ActivityController<LoginActivity> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void qqSignInSavesTheUserAndOpensIdolSelection() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.qqLoginLl).performClick();
        // the QQ app's part: its authorization result comes back to the activity
        Intent auth = new Intent().putExtra(Tencent.EXTRA_RESPONSE,
                "{\"openid\":\"qq-openid-1\",\"access_token\":\"qq-access-1\",\"expires_in\":7776000}");
        // onActivityResult is protected in Activity, so it is called through reflection with the
        // QQ login request code and RESULT_OK.
        ReflectionHelpers.callInstanceMethod(login, "onActivityResult", from(int.class, Tencent.REQUEST_LOGIN),
                from(int.class, Activity.RESULT_OK), from(Intent.class, auth));
        assertSignedInAndSelectingIdol(login, "QQ用户");
    }

    @Test
    public void weChatSignInSavesTheUserAndOpensIdolSelection() throws Exception {
        // A LoginActivity opened and fully destroyed beforehand must not affect the next screen's
        // sign-in or produce the failure toast.
        Robolectric.buildActivity(LoginActivity.class).setup().pause().stop().destroy();   // a screen left earlier
        LoginActivity login = openLogin();
        login.findViewById(R.id.wxLoginLl).performClick();
        weChatAnswers(login, "wx-code-1");
        assertSignedInAndSelectingIdol(login, "微信用户");
        assertFalse(ShadowToast.showedToast("微信登录失败！"));
    }

    @Test
    public void refusedWeChatCodeLeavesTheUserSignedOut() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.wxLoginLl).performClick();
        // The server rejects this code, and its log must show the bad-request answer.
        weChatAnswers(login, "not a code");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowLog.getLogsForTag("server").stream().anyMatch(l -> l.msg.contains(BackendServer.BAD_REQUEST)));
        assertEquals("", IdolClockUser.INSTANCE.getTOKEN());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("微信登录失败！", ShadowToast.getTextOfLatestToast());
        // On failure the loading dialog must be dismissed, not left showing.
        assertFalse(login.getLoading().isShowing());
    }

    /**
     * WeChat's part: no WeChat receives the app's request, so its answer, a SendAuth.Resp with the
     * state the LoginFlow put in that request, is sent the way WeChat sends it, to WXEntryActivity.
     */
    private static void weChatAnswers(LoginActivity login, String code) throws Exception {
        // weChatState is private, so reflection reads the value LoginFlow put into its request,
        // and the answer carries it back.
        Field state = LoginFlow.class.getDeclaredField("weChatState");
        state.setAccessible(true);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = (String) state.get(login.getLoginFlow());
        Bundle bundle = new Bundle();
        // The response is written into a Bundle in the SDK's own format before sending.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        // The target package and content are filled in the form WeChat uses when it answers, so
        // the SDK routes the answer to this app.
        args.content = "weixin://sendresp?appid=" + Constant.wx_appid;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(login, args));
        // MMessageActV2.send starts an activity, and the intent it started becomes the callback
        // for WXEntryActivity.
        Intent callback = shadowOf(login).getNextStartedActivity();
        // The token extra is added so the intent looks like one WeChat itself sends.
        callback.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Building WXEntryActivity with that intent delivers the answer into the app's sign-in
        // flow.
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();
    }

    private static void assertSignedInAndSelectingIdol(LoginActivity login, String nicknamePrefix) throws Exception {
        // Sign-in completes in the background, so the helper waits until the screen has started
        // its next activity.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(IdolSelectActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(IdolClockUser.INSTANCE.getTOKEN().isEmpty());
        assertFalse(IdolClockUser.INSTANCE.getId().isEmpty());
        // The actual nickname is passed as the failure message, so a mismatch shows what was
        // saved.
        assertTrue(IdolClockUser.INSTANCE.getNickname(), IdolClockUser.INSTANCE.getNickname().startsWith(nicknamePrefix));
        // The idol selection screen, built from that intent for the new user, must stay open and
        // not finish at once.
        assertFalse(Robolectric.buildActivity(IdolSelectActivity.class, next).setup().get().isFinishing());
    }
}
