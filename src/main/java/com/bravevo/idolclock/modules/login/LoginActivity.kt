/*
 * Signs the user in with QQ or WeChat through LoginFlow, then sends them either to the main screen
 * or to idol selection. initEvent checks for an existing login, wires the buttons, and hands the
 * activity and qqListener to loginFlow. QQ results come back through onActivityResult to Tencent,
 * which calls qqListener. A finished idol pick also returns through onActivityResult, and
 * onDestroy releases loginFlow.
 */
package com.bravevo.idolclock.modules.login

import android.app.Activity
import android.content.Intent
import com.bravevo.idolclock.IdolClockMainActivity
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.modules.idol.IdolSelectActivity
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.XLog
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

class LoginActivity : BaseActivity() {
    override fun getContentViewId(): Int? = R.layout.activity_login

    companion object {
        /**
         * Request code for IdolSelectActivity; onActivityResult opens the main screen only when it
         * comes back with RESULT_OK.
         */
        const val SELECT_IDOL = 100
    }

    val TAG = "LoginActivity"

    override val fullScreen: Boolean
        get() = true

    val loginFlow = LoginFlow()
    override fun initView() {
        super.initView()
    }

    override fun initEvent() {
        super.initEvent()
        // A stored login goes straight to the idol check, which may start another screen and
        // finish this one, but the rest of initEvent still runs.
        hasLogin()
        qqLoginLl.setOnClickListener {
            loginFlow.qqLogin()
            // The loading view stays up until a qqListener callback dismisses it.
            loading.show()
        }
        wxLoginLl.setOnClickListener {
            loginFlow.wxLogin()
            loading.show()
        }
        testView.useHardwareAcceleration(true)
        testView.setImageAssetsFolder("images")
        // loginFlow receives the activity and qqListener here, so it has them before any button
        // can start a login.
        loginFlow.initActivity(this)
        loginFlow.initQQListener(qqListener)
        // After a successful login, the same routing as for a stored login is applied.
        loginFlow.loginSuccess = {
            hasIdol()
        }
        XLog.i(TAG, IdolClockUser.toString())
    }

    private val qqListener: IUiListener by lazy {
        object : IUiListener {
            override fun onComplete(obj: Any?) {
                // The raw QQ response is passed on unparsed; only the loading view is closed here.
                loginFlow.getQQInfo(obj)
                loading.dismiss()
            }

            override fun onCancel() {
                XLog.i("qq", "canceled")
                toast("用户取消")
                dismissLoading()
                loading.dismiss()
            }

            override fun onError(uiError: UiError?) {
                XLog.i("qq", "error ${uiError?.errorMessage}")
                toast("QQ登录失败")
                loading.dismiss()
                dismissLoading()
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful SELECT_IDOL pick opens the main screen. Any other
        // RESULT_OK is passed to Tencent so qqListener gets the QQ login result. Other result
        // codes reach neither branch.
        if (requestCode == SELECT_IDOL && resultCode == Activity.RESULT_OK) {
            startActivity<IdolClockMainActivity>()
            finish()
        } else if (resultCode == Activity.RESULT_OK) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
        }
    }

    override fun onDestroy() {
        loginFlow.releaseResource()
        super.onDestroy()
    }

    private fun hasLogin() {
        if (IdolClockUser.hasLogin()) {
            hasIdol()
        }
    }

    /**
     * Without an idol, the user picks one first, and the result comes back with SELECT_IDOL.
     */
    private fun hasIdol() {
        if (IdolClockUser.hasIdol()) {
            startActivity<IdolClockMainActivity>()
            finish()
        } else {
            startActivityForResult<IdolSelectActivity>(SELECT_IDOL)
        }
    }
}
