/*
 * Drives QQ and WeChat sign-in for one activity. The caller supplies the activity and a QQ
 * listener, then starts qqLogin or wxLogin. SDK results come back through getQQInfo, or through a
 * SendAuth.Resp delivered by EventBus to wxLoginResp. Both paths end in qqLoginSuccess, which logs
 * in to the app server, fills the shared IdolClockUser fields, sends a register call and then
 * invokes loginSuccess. initActivity must run before any login starts, and releaseResource undoes
 * the EventBus registration made in the constructor.
 */
package com.bravevo.idolclock.modules.login

import com.google.gson.Gson
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.network.RemeetService
import com.bravevo.idolclock.network.RemeetServer
import com.bravevo.idolclock.network.async.ExceptionHandleType
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.network.async.dealFailed
import com.bravevo.idolclock.network.async.executeOnBg
import com.bravevo.idolclock.`object`.Constant
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.XLog
import com.bravevo.service.dto.LoginUserInfo
import com.bravevo.service.dto.QqUserInfo
import com.bravevo.service.dto.WXCODE
import com.bravevo.service.dto.WXUserInfo
import com.bravevo.service.dto.WxLoginInfo
import com.bravevo.service.temp.RemeetResponse
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.coroutines.experimental.bg
import org.jetbrains.anko.toast
import org.json.JSONObject
import retrofit2.Response
import java.net.URL

class LoginFlow {

    constructor() : super() {
        // Registering here lets wxLoginResp receive SendAuth.Resp events from construction until
        // releaseResource unregisters this object.
        EventBus.getDefault().register(this)
    }

    companion object {
        const val TAG: String = "LoginFlow"
        /**
         * This value and WECHAT_LOGIN are sent to the server as the login type string, "0" or "1".
         */
        const val QQ_LOGIN = 0
        const val WECHAT_LOGIN = 1
    }

    var activity: BaseActivity? = null

    lateinit private var tencent: Tencent
    lateinit private var wechat: IWXAPI
    lateinit var qqListener: IUiListener
    /**
     * Holds the state string of the latest wxLogin request, and wxLoginResp rejects any response
     * carrying a different state.
     */
    private var weChatState: String = ""
    /**
     * Invoked only at the end of qqLoginSuccess, after register succeeds; setting it to null skips
     * the callback.
     */
    public var loginSuccess: (() -> Unit)? = {
    }

    /**
     * This must run before qqLogin, getQQInfo or wxLogin, because reading the lateinit tencent or
     * wechat before it throws.
     */
    fun initActivity(activity: BaseActivity) {
        this.activity = activity

        //初始化wechat快捷登陆
        wechat = WXAPIFactory.createWXAPI(activity, Constant.wx_appid, true)

        //初始化QQ登录
        tencent = Tencent.createInstance(activity.resources.getString(R.string.tencent_app_id), activity)
    }

    public fun initQQListener(qqListener: IUiListener) {
        this.qqListener = qqListener
    }

    //登录装配
    public fun qqLogin() {
        XLog.i(TAG, "qq登录流程开始")
        // Shows loading and starts QQ authorization with the stored listener, so initQQListener
        // must have been called first.
        fun reLogin() {
            XLog.i(TAG, "开始获取授权")
            activity?.showLoading()
            tencent.login(activity, "get_simple_userinfo", qqListener)
        }

        //1️⃣Step1:检查是否已经登录
        if (IdolClockUser.hasLogin()) {
            XLog.i(TAG, "已经登录，无需重复登录")
        } else {
            reLogin()
        }
    }

    //获取qq登录信息
    public fun getQQInfo(obj: Any?) {
        XLog.i(TAG, "开始获取qq登录用户信息")
        // The casts throw ClassCastException if the callback object or its fields have other
        // types, for example expires_in arriving as a string.
        val jsonObj = obj as JSONObject

        val openId = jsonObj.get("openid") as String
        val accessToken = jsonObj.get("access_token") as String
        val expires = jsonObj.get("expires_in") as Int
        // Setting the openId and token on tencent makes qqToken carry them into the UserInfo
        // request below.
        tencent.openId = openId
        tencent.setAccessToken(accessToken, expires.toString())
        val qqToken = tencent.qqToken
        val userInfo = UserInfo(activity, qqToken)
        userInfo.getUserInfo(object : IUiListener {
            override fun onCancel() {
                activity?.toast("用户取消")
                activity?.dismissLoading()
            }

            override fun onComplete(response: Any?) {
                XLog.i("qq", "info = " + response.toString())
                //成功后，获取用户头像相关信息
                val jsonObj = response as JSONObject
                // Prefers figureurl_qq_2 and falls back to figureurl_qq_1, otherwise uses an empty
                // string. For example, if _2 is "" and _1 is set, the _1 URL is used.
                val headImg = if (jsonObj.has("figureurl_qq_2") && jsonObj.get("figureurl_qq_2").toString().length > 0)
                    jsonObj.get("figureurl_qq_2") else
                    if (jsonObj.has("figureurl_qq_1") && jsonObj.get("figureurl_qq_1").toString().length > 0)
                        jsonObj.get("figureurl_qq_1") else ""
                qqLoginSuccess(openId, headImg.toString(), Gson().fromJson(response.toString(), QqUserInfo::class.java))

            }

            override fun onError(uiError: UiError?) {
                activity?.toast("QQ登录失败")
                activity?.dismissLoading()
            }

        })
    }

    //qq/微信登录成功之后，初始化用户数据&与服务器进行交互
    private fun qqLoginSuccess(openId: String, headImg: String, qqUserInfo: LoginUserInfo?, type:Int = QQ_LOGIN) = asyncUI {

        // Shared by QQ and WeChat, with type telling the server which. Each await suspends inside
        // asyncUI, so the login, local setup and register steps run strictly in order.
        XLog.i(TAG, "初始化用户信息")

        // An empty headImg selects the overload without the avatar argument.
        val call = if (headImg.isEmpty()) RemeetService.qqLogin(openId, type.toString()) else
            RemeetService.qqLogin(openId, type.toString(), headImg)
        val res =
                call.executeOnBg(activity?.loading).await().dealFailed()

        //服务器注册id
        IdolClockUser.id = res.data.id
        XLog.i(TAG, "IdolClockUser_${IdolClockUser.id}")

        // 先同步服务器信息初始化本地的数据
        IdolClockUser.nickname = res.data.nickname ?: ""
        IdolClockUser.headimg = res.data.headimg ?: ""
        IdolClockUser.TOKEN = res.data.ticket
        XLog.i(TAG, "id=${IdolClockUser.id},nickname=${IdolClockUser.nickname},headimg=${IdolClockUser.headimg}")

        // Sex and age are always taken from the third-party info when it is present. Nickname and
        // headimg only fill values that are still empty.
        qqUserInfo?.let {
            // 再根据第三方登录获取的信息补充，注册请求时用到
            IdolClockUser.sex = if (qqUserInfo.isMan) IdolClockUser.MAN else IdolClockUser.WOMAN
            IdolClockUser.age = qqUserInfo.age
            if (IdolClockUser.nickname.isEmpty())
                IdolClockUser.nickname = qqUserInfo.userNickname
            if (IdolClockUser.headimg.isEmpty())
                IdolClockUser.headimg = qqUserInfo.userHeadImg
        }

        // Loading is shown again for the register call, which is not passed the loading view.
        activity?.loading?.show()

        //服务器数据补充和注册
        XLog.i(TAG, "补充用户信息")
        val call2 = RemeetService.register(IdolClockUser.age, IdolClockUser.sex, IdolClockUser.nickname)
        val res2 = call2.executeOnBg()
        val response2 = res2.await()
        // An HTTP failure reads the error body, hides loading and throws with that text, so
        // loginSuccess is not invoked.
        if (!response2.isSuccessful) {
            // the error body can be read once only
            val error = response2.errorBody().string()
            activity?.loading?.dismiss()
            XLog.i(error)
            throw Exception(error)
        }
        response2.body().dealFailed {
            activity?.loading?.dismiss()
            XLog.i(it.message)
        }
        activity?.loading?.dismiss()
        XLog.i(res.data.toString())
        loginSuccess?.invoke()
    }

    public fun wxLogin() {
        XLog.i(TAG, "微信登录流程开始，获取授权")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The timestamp makes each request's state distinct, so a response to an earlier request
        // fails the check in wxLoginResp.
        weChatState = "wechat_sdk_remeet_" + System.currentTimeMillis()
        req.state = weChatState
        wechat.sendReq(req)
    }
    // 微信登录结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun wxLoginResp(resp: SendAuth.Resp) {
        //校验data传输内容合法性
        if (resp.state != weChatState) {
            XLog.i(TAG, "微信登录失败，state不一致")
            activity?.toast("微信登录失败！")
        } else {
            XLog.i(TAG, "获取access_token")
            // The authorization code is exchanged through the app server for an access token and
            // openid.
            val code = resp.code
            getWxAccessToken(code)
        }
    }

    private fun getWxAccessToken(code: String) = asyncUI {
        //网络异常错误码
        val wrongCode = 499

        // If activity is null, res is null and the failure branch below runs. Inside bg, any
        // exception from execute is replaced by an error Response with code 499 and body "error",
        // so network failures reach dealFailed instead of escaping.
        val res = activity?.let {
            //----发起网络请求
            bg {
                var call = RemeetService.getWXLoginInfo(WXCODE(code))
                try {
                    call.execute()
                } catch (e: Exception) {
                    XLog.e(e.toString())
                    Response.error<RemeetResponse<WxLoginInfo>>(wrongCode, ResponseBody.create(null, "error"))
                }
            }
            //--------
        }?.await()
        val res2 = res?.dealFailed(ExceptionHandleType.THROUGH)
        // Only a non-null result whose isSuccess is true continues to getWXUserInfo. Every other
        // case shows the failure toast and hides loading.
        res2?.takeIf { it.isSuccess }?.run {

            getWXUserInfo(data.accessToken, data.openid)

        } ?: let {
            XLog.i(TAG, "微信登录失败，未获取到openid")
            activity?.toast("微信登录失败！")
            activity?.dismissLoading()
        }
    }

    private fun getWXUserInfo(accessToken:String,openId:String)= asyncUI{
        XLog.i(TAG,"获取微信用户信息 openId=$openId")

        fun executeBlock(): String {
            // Targets RemeetServer.SERVER when it is non-null, otherwise the WeChat API host. The
            // token and openid are appended without URL encoding.
            val url = URL((RemeetServer.SERVER ?: "https://api.weixin.qq.com/") + "sns/userinfo?access_token="+accessToken+"&openid="+openId)
            return String(url.readBytes())
        }

        // URL.readBytes blocks, so it runs in bg and is awaited before parsing.
        val res = bg {
            executeBlock()
        }
        //登录流程
        val userinfo = Gson().fromJson(res.await(), WXUserInfo::class.java)
        XLog.i(TAG,userinfo.toString())
        wxLoginSuccess(userinfo)
    }

    private fun wxLoginSuccess(wxUserInfo:WXUserInfo) = asyncUI{
        // The WeChat profile is reused as LoginUserInfo. A missing headimgurl becomes an empty
        // string, which sends the login call without an avatar.
        qqLoginSuccess(wxUserInfo.openid, wxUserInfo.headimgurl?:"",wxUserInfo, WECHAT_LOGIN)
    }

    public fun releaseResource() {
        EventBus.getDefault().unregister(this)
        // Clearing activity turns later callback calls such as toast and dismissLoading into
        // no-ops through the safe-call operator.
        activity = null
    }

}
