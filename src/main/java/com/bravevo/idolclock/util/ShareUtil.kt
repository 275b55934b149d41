/*
 * Captures views as bitmaps, saves a bitmap as a JPEG file and sends an image to WeChat. The types
 * chain together: createBitmap gives a Bitmap, from the full scrolled content of a ScrollView or
 * from any View's drawing cache. saveBitmap writes it to the app's internal files directory and
 * returns the absolute path, or null. shareToWeChat takes a File, decodes the image from it again
 * and posts it to the timeline scene.
 */
package com.bravevo.idolclock.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ScrollView

import com.bravevo.idolclock.`object`.Constant
import com.bravevo.idolclock.`object`.Global
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.io.FileOutputStream

class ShareUtil {

    val TAG = "ShareUtil"

    //长截图
    fun createBitmap(sv: ScrollView):Bitmap?{
        var bitmap: Bitmap?=null
        try {
            var totalHeight = 0

            // A ScrollView holds one direct child, so the total is normally that child's full
            // height, which can be larger than the visible area.
            for (i in 0..(sv.getChildCount() - 1)) {
                totalHeight += sv.getChildAt(i).getHeight()
            }

            bitmap = Bitmap.createBitmap(sv.getWidth(), totalHeight,
                    Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)
            // The colour fill shows through wherever the drawn content is transparent.
            canvas.drawColor(Color.parseColor("#ff3876"))
            sv.draw(canvas)

        } catch (e: OutOfMemoryError){
            // Only OutOfMemoryError is caught. The user sees a toast and the caller gets null.
            Global.toast("内存不足，无法生成分享图")
            bitmap = null
        }

        return bitmap
    }

    //普通截图
    fun createBitmap(view:View):Bitmap?{

        // Copies the view's drawing cache, then releases it; null when the view is too large for
        // a cache.
        view.setDrawingCacheEnabled(true)
        view.buildDrawingCache(true)
        val bmp = view.getDrawingCache()?.copy(Bitmap.Config.ARGB_8888, false)
        view.destroyDrawingCache()
        view.setDrawingCacheEnabled(false)

        return bmp
    }

    fun saveBitmap(bitmap: Bitmap): String? {
        var s:String?=null
        val dir = File(Global.application.filesDir.absolutePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The name is the current time in milliseconds plus .jpg. Two saves in the same
        // millisecond therefore use the same file.
        val img = File(dir.getAbsolutePath(), System.currentTimeMillis().toString()+".jpg")
        if (!img.exists()) {
            img.createNewFile()
        }

        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(img)

            // 100 is the highest JPEG quality. JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out!!.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
            out?.close()
            // On any write error the stream is closed and null is returned. The file already
            // created stays on disk, possibly empty.
            return s
        }
        s =  img.getAbsolutePath()

        return s
    }

    fun shareToWeChat(context: Context,file: File) {
        XLog.i(TAG, "分享到微信")
        val iwxapi = WXAPIFactory.createWXAPI(context, Constant.wx_appid, true)
        val req = Req()
        //用一个字符串来唯一标示一个请求
        req.transaction = "image"
        //发送到聊天界面 — WXSceneSession
        //发送到朋友圈 — WXSceneTimeline
        //发送到微信收藏 — WXSceneFavorite
        req.scene = Req.WXSceneTimeline

        // decodeFile returns null when the file cannot be decoded. That null is then wrapped in
        // WXImageObject.
        val bmp = BitmapFactory.decodeFile(file.absolutePath)
        //初始化WXMediaMessage对象
        val msg = WXMediaMessage()

        msg.mediaObject = WXImageObject(bmp)
        req.message = msg
        // The boolean result of sendReq is ignored.
        iwxapi.sendReq(req)
    }
}
