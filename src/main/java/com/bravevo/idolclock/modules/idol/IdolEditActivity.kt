/*
 * Edits the shared profile in IdolClockUser.idol. The form is filled from that profile, and the
 * user can pick a head image or preview four sample voices. Every voice preview uses one
 * ValueAnimator to spin the tapped sample's icon, and stop() resets the previous sample before the
 * next one plays. On submit, updateInfo builds a temporary Idol and checkInfo validates it. A
 * local image is uploaded first so that its returned url replaces the path, and then saveIdol
 * copies the fields into the shared profile, persists it and finishes with RESULT_OK.
 */
package com.bravevo.idolclock.modules.idol

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.extension.hasPermission
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.extension.zipImg
import com.bravevo.idolclock.modules.clock.data.ChatMsgDataManager
import com.bravevo.idolclock.modules.idol.data.Idol
import com.bravevo.idolclock.network.RemeetService
import com.bravevo.idolclock.network.async.ExceptionHandleType
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.network.async.dealFailed
import com.bravevo.idolclock.network.async.executeOnBg
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.util.AudioUtil
import com.bravevo.service.dto.NullObject
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.tools.PictureFileUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.coroutines.experimental.async

import org.jetbrains.anko.toast

class IdolEditActivity : BaseActivity() {
    var rxPermission: RxPermissions? = null
    /**
     * Holds either the path passed as "image_path" or the compressed file chosen in
     * onActivityResult. A value starting with "http" counts as already remote and is not uploaded.
     */
    var headImgPath: String = ""
    private val audioUtil = AudioUtil()
    private var idolNickname: String = ""
    private lateinit var animation: ValueAnimator
    /**
     * Icon of the most recently tapped sample, kept so that stop() can switch it back to the play
     * drawable.
     */
    private var lastPlayFlagView: ImageView? = null
    /**
     * The view being spun, recorded from the update listener so that stopRotate can reset its
     * rotation to zero.
     */
    private var animatorView: View? = null
            internal var canPlay: Boolean = false
    /**
     * Starts from the saved profile's voice type. Because checkInfo rejects -1, a profile with no
     * voice must have a sample tapped before it can be saved.
     */
    internal var voiceType: Int = IdolClockUser.idol.voiceType

    override fun getContentViewId(): Int? = R.layout.activity_edit_idol

    override fun initData(savedBundle: Bundle) {
        super.initData(savedBundle)
        // A non-empty "idol_nickname" locks the nickname: initView shows it read-only, and
        // updateInfo uses it instead of the edit text.
        idolNickname = savedBundle.getString("idol_nickname", "")
        headImgPath = savedBundle.getString("image_path", "")
        async {
            RemeetService.voiceQuery(NullObject()).executeOnBg().await().body().isSuccess
        }
    }

    override fun initView() {
        super.initView()
        rxPermission = RxPermissions(this)

        // Only non-empty saved fields are copied into the form; empty ones leave the layout's
        // defaults.
        IdolClockUser.idol.let {
            if (it.callSelf.length > 0) {
                findViewById<android.widget.EditText>(R.id.callSelfEt).setText(it.callSelf)
            }
            if (it.callUser.length > 0) {
                findViewById<android.widget.EditText>(R.id.callUserEt).setText(it.callUser)
            }
            if (it.nickname.length > 0) {
                findViewById<android.widget.EditText>(R.id.nicknameEt).setText(it.nickname)
            }
            if (it.headImg.length > 0) {
                findViewById<ImageView>(R.id.headIv).loadHeadImg(it.headImg)
            }
        }

        // With a locked nickname, the passed head image replaces the one loaded from the saved
        // profile just above.
        if (idolNickname.length > 0) {
            findViewById<android.widget.EditText>(R.id.nicknameEt).visibility = View.GONE
            findViewById<android.widget.TextView>(R.id.nicknameTv).visibility = View.VISIBLE
            findViewById<android.widget.TextView>(R.id.nicknameTv).text = idolNickname
            findViewById<ImageView>(R.id.headIv).loadHeadImg(headImgPath)
        } else {
            findViewById<android.widget.EditText>(R.id.nicknameEt).visibility = View.VISIBLE
            findViewById<android.widget.TextView>(R.id.nicknameTv).visibility = View.GONE
        }

        audioUtil.init(this, AudioUtil.AcceptListener {
            canPlay = true
        }, AudioUtil.RefuseListener {
        })

        // Goes from 0 to 1 linearly over 5000 ms, and startRotate scales this to degrees, so a
        // value of 0.25 gives 90° and the icon makes one full turn every five seconds.
        animation = ValueAnimator.ofFloat(0f, 1f)
        animation.interpolator = LinearInterpolator()
        animation.duration = 5000
    }

    /**
     * lastPlayFlagView is updated even without READ_EXTERNAL_STORAGE, but in that case nothing
     * plays and nothing spins.
     */
    internal fun play(fileDescriptor: AssetFileDescriptor, view: View, playFlagView: ImageView) {
        lastPlayFlagView = playFlagView
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // When playback ends, the icon stops spinning and reverts to the play drawable.
            audioUtil.play(fileDescriptor, AudioUtil.PlayCompleteListener {
                stopRotate(playFlagView)
            })
            startRotate(view, playFlagView)
        }
    }

    internal fun stop() {
        audioUtil.stop()
        stopRotate(lastPlayFlagView)
    }

    private fun startRotate(view: View, playFlagView: ImageView) {
        // Listeners pile up on the shared animator, so stopRotate must remove them all before the
        // next start, or earlier views would keep turning.
        animation.addUpdateListener {
            val value = it.animatedValue as? Float
            value?.let {
                view.rotation = value * 360
                animatorView = view
            }
        }
        playFlagView.setImageResource(R.drawable.edit_idol_playing)
        animation.repeatCount = ValueAnimator.INFINITE
        animation.start()
    }

    /**
     * Accepts null so that onDestroy can stop the animation without a flag view; it cancels only a
     * running animation, then clears listeners and rotation.
     */
    private fun stopRotate(playFlagView: ImageView?) {
        if (animation.isRunning) {
            animation.cancel()
        }
        animation.removeAllUpdateListeners()
        animatorView?.rotation = 0f
        playFlagView?.setImageResource(R.drawable.edit_idol_play)
    }

    /**
     * Asks for both read and write storage and runs the callback only when the combined result is
     * true; on denial it shows a toast instead.
     */
    internal fun requestReadPermission(requestSuccess: () -> Unit) {
        rxPermission?.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(Consumer<Boolean> {
            if (it) {
                requestSuccess.invoke()
            } else {
                toast("读取权限获取失败，无法选取图片或播放音频")
            }
        })
    }

    override fun initEvent() {
        super.initEvent()

        findViewById<android.widget.Button>(R.id.uploadBtn).text = "完成设定"
        findViewById<android.widget.Button>(R.id.uploadBtn).setOnClickListener {
            updateInfo()
        }

        findViewById<ImageView>(R.id.backBtn).setOnClickListener { finish() }
        findViewById<android.widget.LinearLayout>(R.id.headLl).setOnClickListener {
            // Picking a head image asks for the same permissions, but a denial here is silently
            // ignored, unlike in requestReadPermission.
            rxPermission?.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe(Consumer<Boolean> {
                if (it) {
                    canPlay = true
                    selectPic()
                }
            })
        }

        findViewById<android.widget.LinearLayout>(R.id.cuteLl).setOnClickListener {
            requestReadPermission {
                // Stopping first resets the previous sample and its spinning icon before the new
                // one starts.
                stop()
                play(assets.openFd("sample_cute_boy.mp3"), findViewById(R.id.cuteRotateIv), findViewById(R.id.cutePlayIv))
                findViewById<ImageView>(R.id.cutePlayIv).setImageResource(R.drawable.edit_idol_playing)
                // The voice type is set even when play skipped playback for lack of permission.
                voiceType = Idol.VOICE_CUTE_MAN
            }
        }

        findViewById<android.widget.LinearLayout>(R.id.hostLl).setOnClickListener {
            requestReadPermission {
                stop()
                play(assets.openFd("sample_host.wav"), findViewById(R.id.hostRotateIv), findViewById(R.id.hostPlayIv))
                voiceType = Idol.VOICE_HOST_MAN
            }
        }

        findViewById<android.widget.LinearLayout>(R.id.lowLl).setOnClickListener {
            requestReadPermission {
                stop()
                play(assets.openFd("sample_low.mp3"), findViewById(R.id.lowRotateIv), findViewById(R.id.lowPlayIv))
                voiceType = Idol.VOICE_LOW_MAN
            }
        }

        findViewById<android.widget.LinearLayout>(R.id.nvLl).setOnClickListener {
            requestReadPermission {
                stop()
                play(assets.openFd("sample_girl.mp3"), findViewById(R.id.nvRotateIv), findViewById(R.id.nvPlayIv))
                voiceType = Idol.VOICE_YUANQI_GIRL
            }
        }
    }

    private fun updateInfo() {
        val callSelf: String = findViewById<android.widget.EditText>(R.id.callSelfEt).text.toString()
        val callUser: String = findViewById<android.widget.EditText>(R.id.callUserEt).text.toString()
        val nickname: String = findViewById<android.widget.EditText>(R.id.nicknameEt).text.toString()

        val tempIdol = Idol()
        tempIdol.callSelf = callSelf
        tempIdol.callUser = callUser
        tempIdol.voiceType = voiceType
        // The locked nickname from the intent wins over whatever is in the edit text.
        tempIdol.nickname =
                if (idolNickname.length > 0) {
                    idolNickname
                } else {
                    nickname
                }
        // Head image order: first the newly chosen or passed path, then the already saved image,
        // else empty, which checkInfo rejects.
        if (!headImgPath.isBlank()) {
            tempIdol.headImg = headImgPath
        } else if (IdolClockUser.idol.headImg.isNotBlank()) {
            tempIdol.headImg = IdolClockUser.idol.headImg
        } else {
            tempIdol.headImg = ""
        }

        if(checkInfo(tempIdol)) {
            // Only a local path is uploaded. A remote url, or the saved image used when
            // headImgPath is blank, goes straight to saveIdol.
            if(!headImgPath.isBlank() && !headImgPath.startsWith("http")) {
                uploadImage(tempIdol)
            } else {
                saveIdol(tempIdol)
            }
        }
    }

    private fun uploadImage(tempIdol: Idol) {
        asyncUI {
            // The post runs off the main thread with the loading indicator, and await resumes this
            // block on the UI.
            val response = RemeetService.postFile(File(headImgPath))
                    .executeOnBg(loading)
                    .await()
            // an unsuccessful HTTP response is raised as an exception carrying the error body
            val body = if (response.isSuccessful) response.body() else throw Exception(response.errorBody().string())
            // On success, both the shared profile and the temporary one take the returned url. If
            // isSuccess is false, nothing is saved and the screen stays open.
            body.dealFailed(ExceptionHandleType.NULL)
                    .run {
                        if (isSuccess) {
                            IdolClockUser.idol.headImg = data.url
                            tempIdol.headImg = data.url
                            // Exceptions from saving are printed rather than passed on, so a
                            // failure here leaves the screen open.
                            try {
                                saveIdol(tempIdol)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
        }
    }

    /**
     * The shared profile is changed in place before being persisted, so other code reading
     * IdolClockUser.idol sees the new values. Chat messages are then refreshed and the screen
     * closes with RESULT_OK.
     */
    private fun saveIdol(tempIdol: Idol) {
        IdolClockUser.idol.callSelf = tempIdol.callSelf
        IdolClockUser.idol.callUser = tempIdol.callUser
        IdolClockUser.idol.nickname = tempIdol.nickname
        IdolClockUser.idol.headImg = tempIdol.headImg
        IdolClockUser.idol.voiceType = tempIdol.voiceType

        IdolDataManager.saveOrUpdateIdol(IdolClockUser.idol)
        ChatMsgDataManager.updateChatMsg()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Checks run in order and only the first failure shows a toast. For example, a blank nickname
     * and a blank head image produce only the nickname message.
     */
    private fun checkInfo(tempIdol: Idol): Boolean {
        when {
            tempIdol.nickname.isBlank() -> toast("请输入昵称")
            tempIdol.callUser.isBlank() -> toast("请输入他叫我什么")
            tempIdol.callSelf.isBlank() -> toast("请输入我叫他什么")
            tempIdol.headImg.isBlank() -> toast("请选择他的头像")
            tempIdol.voiceType == -1 -> toast("请选择声音类型")
            else -> return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // Only the first selected item is used. Its cropped file is compressed, and
                // headImgPath and the preview are updated in the zipImg callback.
                val mediaList = PictureSelector.obtainMultipleResult(data)
                if (mediaList.size > 0) {
                    val cutFile = mediaList.get(0).cutPath
                    zipImg(cutFile, {
                        headImgPath = it.absolutePath
                        findViewById<ImageView>(R.id.headIv).loadHeadImg(it.absolutePath)
                    })
                }
            }
        }
    }

    /**
     * With write permission, this clears the picker's cache and deletes the file at headImgPath
     * whatever its source, ignoring any errors. The animator is reset after audio is released.
     */
    override fun onDestroy() {
        audioUtil.release()
        super.onDestroy()
        stopRotate(null)
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PictureFileUtils.deleteCacheDirFile(this)
            if (headImgPath.length > 0) {
                try {
                    File(headImgPath).delete()
                } catch (e: Exception) {
                }
            }
        }
    }
}
