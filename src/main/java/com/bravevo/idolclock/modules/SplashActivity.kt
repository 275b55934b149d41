/*
 * Splash screen that, two seconds after initView, routes by IdolClockUser state: a user who is
 * logged in and has an idol goes to IdolClockMainActivity, and any other user goes to
 * LoginActivity. Each branch finishes the splash after starting the next screen.
 */
package com.bravevo.idolclock.modules

import com.bravevo.idolclock.IdolClockMainActivity
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.modules.login.LoginActivity
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.XLog

import org.jetbrains.anko.startActivity

class SplashActivity : BaseActivity() {
    val TAG = "SplashActivity"

    override fun getContentViewId(): Int? {
        XLog.i(TAG, IdolClockUser.toString())
        //如果不是一个新的任务栈 则结束本Activity
        if (!isTaskRoot) {
            finish()
        }
        return R.layout.activity_splash
    }

    override fun initView() {
        super.initView()
        //延迟2秒后检查登录状态
        handler.postDelayed({
            hasLogin()
        }, 2000)
    }

    private fun hasLogin() {
        if (IdolClockUser.hasLogin()) {
            hasIdol()
        } else {
            startActivity<LoginActivity>()
            finish()
        }
    }

    private fun hasIdol() {
        if (IdolClockUser.hasIdol()) {
            startActivity<IdolClockMainActivity>()
            finish()
        } else {
            startActivity<LoginActivity>()
            finish()
        }
    }
}
