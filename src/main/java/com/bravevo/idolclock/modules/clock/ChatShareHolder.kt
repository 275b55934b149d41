/*
 * Binds a chat row that shows either a text bubble or a picture card with save and share buttons.
 * The constructor starts in bubble mode. initSelf or initOther place the bubble right or left,
 * each with its own avatar and background. imageLoadSuccess switches to the picture card and wires
 * its three click handlers. Saving first asks for storage write permission, then checks the
 * external path on the main thread, copies in the background and toasts once the copy finishes.
 */
package com.bravevo.idolclock.modules.clock

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bravevo.idolclock.GlideApp
import com.bravevo.idolclock.R
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.extension.lookBigImg
import com.bravevo.idolclock.modules.clock.data.ChatMsgData
import com.bravevo.idolclock.network.async.asyncUI
import com.bravevo.idolclock.util.FileUtil
import com.bravevo.idolclock.util.ImageUtil
import com.bravevo.idolclock.util.ShareUtil
import com.bravevo.idolclock.util.XLog
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.io.FileNotFoundException

import org.jetbrains.anko.coroutines.experimental.bg
import org.jetbrains.anko.toast

open class ChatShareHolder(itemView: View) : BaseMsgHolder(itemView){
    private val TAG = "ChatShareHolder"
    /**
     * One sharing helper per holder, used only by the share button set up in imageLoadSuccess.
     */
    protected val shareUtil = ShareUtil()

    protected val otherHeadIv = getView(R.id.otherHeadIv) as ImageView
    protected val selfHeadIv = getView(R.id.selfHeadIv) as ImageView
    protected val chatMsgRl = getView(R.id.chatMsgRl) as RelativeLayout
    protected val animView = getView(R.id.animView) as LottieAnimationView
    protected val saveImageBtn = getView(R.id.saveImageBtn) as Button
    protected val sendMomentBtn = getView(R.id.sendMomentBtn) as Button
    protected val pictureLl = getView(R.id.pictureLl) as LinearLayout
    protected val pictureIv = getView(R.id.pictureIv) as ImageView
    protected val contentTv = getView(R.id.contentTv) as TextView

    /**
     * Bubble mode is the starting state, so a freshly inflated row shows the text bubble until
     * imageLoadSuccess runs.
     */
    init {
        pictureLl.visibility = View.GONE
        chatMsgRl.visibility = View.VISIBLE

    }

    /**
     * Empty here, so binding does nothing until a subclass calls initSelf or initOther.
     */
    override fun init(msgData: ChatMsgData) {
    }

    /**
     * Resets to bubble mode first, so a reused holder that last showed a picture goes back to the
     * bubble.
     */
    protected fun initSelf(data:ChatMsgData) {
        pictureLl.visibility = View.GONE
        chatMsgRl.visibility = View.VISIBLE

        selfHeadIv.visibility = View.VISIBLE
        otherHeadIv.visibility = View.GONE
        selfHeadIv.loadHeadImg(data.headImg)
        (chatMsgRl.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Only takes effect when the bubble's parent is a RelativeLayout; otherwise the cast
            // yields null and alignment is skipped.
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        chatMsgRl.setBackgroundResource(R.drawable.chat_msg_self_bg)

    }

    /**
     * Mirror of initSelf: the other avatar, left alignment and the other background.
     */
    protected fun initOther(data:ChatMsgData) {
        pictureLl.visibility = View.GONE
        chatMsgRl.visibility = View.VISIBLE
        selfHeadIv.visibility = View.GONE
        otherHeadIv.visibility = View.VISIBLE
        otherHeadIv.loadHeadImg(data.headImg)
        (chatMsgRl.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        chatMsgRl.setBackgroundResource(R.drawable.chat_msg_other)

    }


    fun imageLoadSuccess(msgData: ChatMsgData){
        // Glide loads imageUrl for display, while the save handler below treats the same string as
        // a local file path.
        GlideApp.with(pictureIv).load(msgData.imageUrl).into(pictureIv)
        pictureLl.visibility = View.VISIBLE
        chatMsgRl.visibility = View.GONE
        (pictureLl.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            // Pins the picture card to the right whatever side the message came from.
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        saveImageBtn.setOnClickListener { view ->
            try {
                // Any exception while starting the save is swallowed, so the click silently does
                // nothing.
                val f = File(msgData.imageUrl)
                // Saving needs an Activity for the permission request; a non-Activity context
                // skips it.
                view?.context?.let { (it as? Activity)?.let { saveImage(f, it) } }
            } catch (e:Exception){
            }
        }

        sendMomentBtn.setOnClickListener { view ->
            val path = ShareLayoutInit.getPosterPathById(msgData.mid)
            XLog.i(TAG, "mid=${msgData.mid} 完整海报路径：path=$path")
            // Sharing runs only when ShareLayoutInit returns a non-empty poster path for this mid;
            // otherwise the click does nothing.
            if (path!= null && path.isNotEmpty()) {
                try {
                    shareUtil.shareToWeChat(view.context, File(path))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    view.context.toast("分享失败")
                    return@setOnClickListener
                }
            }

        }

        //查看大图
        pictureLl.setOnClickListener { view ->
            view?.context?.let { (it as? Activity)?.let { pictureIv.lookBigImg(it, msgData.imageUrl) } }
        }
    }

    fun saveImage(file:File,activity: Activity){
        // The callback receives whether permission was granted; a denial ends here with no
        // message.
        RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            if (it){
                asyncUI {
                    // Checked on the main thread, so the toast can show and nothing is written.
                    val externalPath = FileUtil.externalAppPath
                    if (externalPath == null){
                        activity.toast("内存异常，无法保存")
                        return@asyncUI
                    }
                    bg {
                        // Images go to an "image" folder under the app's external path, created on
                        // first save.
                        val dirFile = File(externalPath + File.separator + "image")
                        if (!dirFile.exists()){
                            dirFile.mkdirs()
                        }
                        val targetFile = File(dirFile.absolutePath + File.separator+ file.name)
                        // Overwrite is on, so saving a file with the same name again, for example
                        // a.jpg, replaces the earlier copy.
                        file.copyTo(targetFile,true)
                        ImageUtil.saveImageToGallery(activity,targetFile)
                    }.apply { await() }

                    // Reached only after await returns, so the success toast follows the copy and
                    // the gallery step.
                    activity.toast("保存成功！")


                }

            }
        }

    }
}
