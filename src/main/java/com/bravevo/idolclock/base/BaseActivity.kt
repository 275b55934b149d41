/*
 * Provides a shared base for the app's activities. onCreate reads launch or restored arguments
 * into savedBundle, passes them to initData, sets up the status bar and keyboard mode through
 * ImmersionBar, and inflates the layout from getContentViewId so that initView and initEvent run.
 * A Handler created with the activity passes posted messages to the open handleMessage, and
 * onDestroy empties it. For the overlay permission, alertWindow or requestDrawOverLays opens the
 * settings screen. When that screen returns under OVERLAY_PERMISSION_REQ_CODE,
 * checkWindowPermission reports the outcome through alertWindowRequestSuccess or
 * alertWindowRequestFailed.
 */
package com.bravevo.idolclock.base

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.bravevo.idolclock.R
import com.bravevo.idolclock.`object`.Global
import com.bravevo.idolclock.ui.LoadingDialog
import com.bravevo.idolclock.util.XLog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.zenralin.prophet.witness.lifecycle.LifecycleWitness

import java.io.Serializable

/**
 * Subclasses customize behaviour by overriding the open vals and the empty hook methods. The hooks
 * do nothing here, so an override does not need to call super.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * This is BaseActivity's own simple name, not the subclass's, so every log line written from
     * these methods carries the same tag.
     */
    val BTAG = BaseActivity::class.java.simpleName
    /**
     * initBundle assigns this at the start of onCreate. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var savedBundle: Bundle
    /**
     * This is true only between onResume and onPause.
     */
    protected var isResume = false
    /**
     * onCreate reads these settings once, so changing them after creation has no effect on the
     * window.
     */
    protected open val statusBarDarkFont: Boolean = true
    protected open val adjustResize: Boolean = true
    protected open val fullScreen: Boolean = false
    /**
     * dispatchTouchEvent runs this right after it hides the keyboard for a tap outside the focused
     * EditText.
     */
    protected open val onKeyboardHidden: () -> Unit = {}
    protected open val onKeyboardShow: () -> Unit = {}
    /**
     * These two come from addKeyboardListener's height check, not from touches.
     */
    protected open val etOnKeyboardShow: () -> Unit = {}
    protected open val etOnKeyboardHidden: () -> Unit = {}
    protected open val portrait:Boolean = true
    /**
     * onActivityResult sends every result with code 2 to checkWindowPermission, so subclasses must
     * not reuse 2 for other requests.
     */
    protected val OVERLAY_PERMISSION_REQ_CODE: Int = 2
    private val layoutParams = WindowManager.LayoutParams()
    @SuppressLint("HandlerLeak")
    protected val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            msg?.let { this@BaseActivity.handleMessage(it) }
        }
    }

    /**
     * The dialog is created on first use.
     */
    val loading: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifecycleWitness.onLifecycleChange(this,"onCreate")
        // savedBundle must be filled before initData runs. initData runs before setContentView, so
        // views are not yet inflated there on first creation.
        initBundle(savedInstanceState)
        initData(savedBundle)

        // In "#00ffffff" the alpha byte is 00, so the status bar colour is fully transparent and
        // the content draws behind it.
        val im = ImmersionBar
                .with(this)
                .statusBarDarkFont(statusBarDarkFont)
                .statusBarColor("#00ffffff")
                .fullScreen(fullScreen)
        if (fullScreen){
            im.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        }
        // adjustResize true shrinks the window for the keyboard; false pans the content instead.
        im.keyboardEnable(true)
                .keyboardMode(if (adjustResize) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init()

        if (portrait){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A null id skips inflation, and initView and initEvent then do not run unless the
        // subclass calls setContentView itself.
        getContentViewId()?.let {
            setContentView(it)
        }
    }

    /**
     * Every layout-id setContentView call, including one from a subclass, runs initView and then
     * initEvent after inflation.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        initView()
        initEvent()
    }

    open fun getContentViewId(): Int? {
        return null
    }

    open fun initView() {}

    open fun initEvent() {}

    override fun onResume() {
        super.onResume()
        isResume = true
        LifecycleWitness.onLifecycleChange(this,"onResume")
    }

    override fun onPause() {
        super.onPause()
        isResume = false
        LifecycleWitness.onLifecycleChange(this,"onPause")
    }

    /**
     * Reading isShowing creates the lazy dialog if it was never used. The dialog is dismissed
     * before super so it does not outlive the window.
     */
    override fun onDestroy() {
        ImmersionBar.with(this).destroy()
        if (loading.isShowing) {
            loading.dismiss()
        }
        LifecycleWitness.onLifecycleChange(this,"onDestroy")
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        LifecycleWitness.onLifecycleChange(this,"onStart")
    }

    override fun onRestart() {
        super.onRestart()
        LifecycleWitness.onLifecycleChange(this,"onRestart")
    }

    override fun onStop() {
        super.onStop()
        LifecycleWitness.onLifecycleChange(this,"onStop")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LifecycleWitness.onLifecycleChange(this,"onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LifecycleWitness.onLifecycleChange(this,"onDetachedFromWindow")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        LifecycleWitness.onLifecycleChange(this,"onBackPressed")
    }

    /**
     * On first launch the intent extras are used. On recreation the bundle stored under
     * "savedBundle" is used. Either way a missing source falls back to an empty Bundle, so
     * savedBundle is always assigned.
     */
    private fun initBundle(savedInstanceState: Bundle?) {
        //获取intent传值或保存onSaveInstanceState的值
        if (savedInstanceState == null) {
            // 第一次调起
            savedBundle =
                    if (intent.extras != null) {
                        intent.extras!!
                    } else {
                        Bundle()
                    }
        } else {
            // 页面销毁后被重新调起
            savedBundle = savedInstanceState.run {
                if (getBundle("savedBundle") != null) {
                    getBundle("savedBundle")!!
                } else {
                    Bundle()
                }
            }
        }
    }

    /**
     * This stores the whole argument bundle, including anything added by saveToBundle, so
     * initBundle can recover it on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle("savedBundle", savedBundle)
        super.onSaveInstanceState(outState)
    }

    /**
     * On recreation initData runs a second time here, now with views inflated, so subclass
     * initData must tolerate repeated calls.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        //重新读取values时的值
        initBundle(savedInstanceState)
        initData(savedBundle)
    }

    /**
     * Values put here survive process-driven recreation because savedBundle is saved in
     * onSaveInstanceState.
     */
    protected fun saveToBundle(key: String, value: Serializable) {
        savedBundle.putSerializable(key, value)
    }

    protected fun saveToBundle(key: String, value: Parcelable) {
        savedBundle.putParcelable(key, value)
    }

    protected open fun initData(savedBundle: Bundle) {}

    /**
     * 显示加载进度条
     */
    fun showLoading() {
        loading.show()
    }

    /**
     * 关闭加载进度条
     */
    fun dismissLoading() {
        loading.dismiss()
    }

    /**
     * super runs first so the touched view still receives the event. Example: the focused EditText
     * spans y 200 to 300 and a tap lands at rawY 800, so focus clears and the keyboard hides.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val ret = super.dispatchTouchEvent(ev)

        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val r = Rect()
                v.getGlobalVisibleRect(r)
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    onKeyboardHidden()
                }
            }
        }
        return ret
    }

    /**
     * 申请悬浮窗权限
     */
    fun alertWindow() {
        // On N and above the check goes through requestDrawOverLays. On M only, the overlay
        // settings screen opens without a package URI. Below M no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
            requestDrawOverLays()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestDrawOverLays(){
        // If permission is already granted, success is reported at once with no activity round
        // trip. Otherwise the result later arrives in onActivityResult.
        if (!Settings.canDrawOverlays(this)) {
            XLog.i(BTAG,"\u5c1a\u672a\u83b7\u5f97\u60ac\u6d6e\u7a97\u6743\u9650")
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()))
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE)
        } else {
            XLog.i(BTAG,"\u6210\u529f\u83b7\u5f97\u60ac\u6d6e\u7a97\u6743\u9650")
            alertWindowRequestSuccess()
        }
    }

    /**
     * Only the overlay request code is handled here; super hands fragments their results. Results
     * for other codes, such as the picture picker's, need handling in a subclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the overlay code is acted on; all other codes fall through with no action here.
            OVERLAY_PERMISSION_REQ_CODE -> {
                checkWindowPermission()
            }
        }
    }

    /**
     * 未获得悬浮窗权限时回调
     */
    open fun alertWindowRequestFailed(){
    }

    /**
     * 获得悬浮窗权限时回调
     */
    open fun alertWindowRequestSuccess(){

    }

    /**
     * 检查是否拥有悬浮窗权限
     */
    protected fun checkWindowPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Settings.canDrawOverlays(this)) {
                XLog.i(BTAG,"\u6ca1\u6709\u60ac\u6d6e\u7a97\u6743\u9650")
                alertWindowRequestFailed()
            } else {
                XLog.i(BTAG,"\u6709\u60ac\u6d6e\u7a97\u6743\u9650")
                alertWindowRequestSuccess()
            }
        } else {
            // Below N the permission is probed by actually adding a tiny overlay window and seeing
            // whether the window manager accepts it.
            val windowManager = Global.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val v = LayoutInflater.from(this).inflate(R.layout.window_min, null)

            val params = WindowManager.LayoutParams()
            // The window is 1 by 1 pixel at offset 1,1, small enough to be invisible during the
            // probe.
            params.width = 1
            params.height = 1
            params.x = 1
            params.y = 1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android Oreo
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            // Success means addView did not throw. Any exception counts as no permission.
            try {
                windowManager.addView(v, params);
                alertWindowRequestSuccess()
                windowManager.removeViewImmediate(v);
                XLog.i(BTAG,"\u6210\u529f\u6dfb\u52a0\u60ac\u6d6e\u7a97\uff0c\u62e5\u6709\u60ac\u6d6e\u7a97\u6743\u9650")
            } catch (e: Exception) {
                e.printStackTrace();
                XLog.i(BTAG,"\u6dfb\u52a0\u60ac\u6d6e\u7a97\u5931\u8d25\uff0c\u6ca1\u6709\u60ac\u6d6e\u7a97\u6743\u9650")
                alertWindowRequestFailed()
            }
        }

    }

    /**
     * The listener fires on every global layout pass, so the show or hidden callback can repeat
     * with the same state. Each call to this method adds one more listener.
     */
    protected fun addKeyboardListener(et: EditText) {
        et.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Example: a root height of 1920 and a visible bottom of 1100 give a difference of
                // 820, which counts as shown. A visible bottom of 1920 gives 0, which counts as
                // hidden.
                val r = Rect()
                //获取当前界面可视部分
                this@BaseActivity.window.decorView.getWindowVisibleDisplayFrame(r)
                //获取屏幕的高度
                val screenHeight = this@BaseActivity.window.decorView.rootView.height
                //高度差
                val heightDifference = screenHeight - r.bottom
                //当高度差不小于 100 时，认为键盘已弹出
                if (heightDifference >= 100) {
                    etOnKeyboardShow()
                }else{
                    etOnKeyboardHidden()
                }
            }

        })

    }

    /**
     * Override this to receive messages sent through postMessage or postEmptyMessage. It runs on
     * the handler's thread.
     */
    open fun handleMessage(msg: Message){

    }

    /**
     * A delay of 0 queues the message behind whatever is already pending; it does not run
     * synchronously.
     */
    fun postMessage(msg: Message, delayMs: Long = 0){
        handler.sendMessageDelayed(msg, delayMs)
    }

    fun postEmptyMessage(what:Int, delayMs: Long = 0){
        handler.sendEmptyMessageDelayed(what, delayMs)
    }

    fun postDelay(run: Runnable, delayMs: Long = 0){
        handler.postDelayed(run, delayMs)
    }

    /**
     * This removes every pending message with the same what, not just this Message instance.
     */
    fun removeMsg(msg:Message){
        handler.removeMessages(msg.what)
    }

    fun removeMsg(what:Int){
        handler.removeMessages(what)
    }

    fun removeCallback(run: Runnable){
        handler.removeCallbacks(run)
    }

    /**
     * Opens the gallery for a single image, with a camera entry, a square crop that can be
     * rotated, and compression. The result returns under PictureConfig.CHOOSE_REQUEST.
     */
    fun selectPic(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .imageSpanCount(3)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)// 列表图片加载尺寸倍率(0~1之间)
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .minimumCompressSize(100)//小于100kb的图片将不从压缩（比如头像可以设置为100K左右）
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .forResult(PictureConfig.CHOOSE_REQUEST)
    }
}
