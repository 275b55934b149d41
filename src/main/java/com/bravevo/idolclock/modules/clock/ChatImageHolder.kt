package com.bravevo.idolclock.modules.clock

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bravevo.idolclock.GlideApp
import com.bravevo.idolclock.R
import com.bravevo.idolclock.extension.getDp
import com.bravevo.idolclock.extension.loadHeadImg
import com.bravevo.idolclock.extension.lookBigImg
import com.bravevo.idolclock.modules.clock.data.ChatMsgData

open class ChatImageHolder(itemView: View) : BaseMsgHolder(itemView) {
    private val TAG = "ChatImageHolder"
    /**
     * These views are looked up once when the holder is created and reused on every bind.
     */
    protected val otherHeadIv: ImageView = getView(R.id.otherHeadIv)
    protected val selfHeadIv: ImageView = getView(R.id.selfHeadIv)
    protected val pictureLl: LinearLayout = getView(R.id.pictureLl)
    protected val pictureIv: ImageView = getView(R.id.pictureIv)
    // The message last bound; a load that finishes after a rebind is dropped.
    private var boundMsg: ChatMsgData? = null

    /**
     * Because holders are recycled, each call stores the new message in boundMsg before starting
     * the load, and it replaces the view's single click listener.
     */
    override fun init(msgData: ChatMsgData) {
        boundMsg = msgData
        if (msgData.imageUrl.startsWith("local://")) {
            GlideApp.with(pictureIv)
                .load(ClockReplyMsgBuilder.expressionMap[msgData.imageUrl])
                .placeholder(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // The identity check drops a result meant for a message this holder no
                        // longer shows, so a slow load cannot resize or repaint a recycled row.
                        // The resize gets the resource id, or the placeholder id when the key is
                        // not in the map.
                        if (resource != null && boundMsg === msgData) {
                            resetViewSize(
                                msgData, resource,
                                ClockReplyMsgBuilder.expressionMap[msgData.imageUrl]
                                    ?: R.drawable.image_placeholder
                            )
                        }
                    }
                })
        }
        else {
            // On the remote path, the URL string is both the Glide model and the source that
            // resetViewSize reloads.
            GlideApp.with(pictureIv)
                .load(msgData.imageUrl)
                .placeholder(R.drawable.image_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        if (resource != null && boundMsg === msgData) {
                            resetViewSize(
                                msgData,
                                resource,
                                msgData.imageUrl
                            )
                        }
                    }
                })
        }

        // The full view opens through lookBigImg only when the view's context is an Activity; in
        // any other context the tap does nothing.
        pictureIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // URLs ending in ".gif" get no full view, so taps on them are ignored.
                if (!msgData.imageUrl.endsWith(".gif")) {
                    if (msgData.imageUrl.startsWith("local://")) {
                        (view.context as? Activity)?.let {
                            pictureIv.lookBigImg(
                                it,
                                ClockReplyMsgBuilder.expressionMap[msgData.imageUrl]
                            )
                        }
                    } else {
                        (view.context as? Activity)?.let {
                            pictureIv.lookBigImg(
                                it,
                                msgData.imageUrl
                            )
                        }
                    }
                }
            }
        })


    }

    /**
     * Shows the self avatar, hides the other one, and aligns pictureLl to the parent's right edge.
     * The alignment is applied only when the layout params are RelativeLayout params.
     */
    protected fun initSelf(data: ChatMsgData) {
        selfHeadIv.visibility = View.VISIBLE
        otherHeadIv.visibility = View.GONE
        selfHeadIv.loadHeadImg(data.headImg)

        (pictureLl.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    }

    /**
     * Mirrors initSelf: the other avatar is visible and the bubble aligns to the left edge.
     */
    protected fun initOther(data: ChatMsgData) {
        selfHeadIv.visibility = View.GONE
        otherHeadIv.visibility = View.VISIBLE
        otherHeadIv.loadHeadImg(data.headImg)

        (pictureLl.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }

    private fun loadImage(msgData: ChatMsgData) {
        if (msgData.imageUrl.startsWith("local://")) {
            if (!msgData.imageUrl.endsWith(".gif")) {
                loadLocalImage(msgData)
            } else {
                loadLocalGif()
            }
        } else {
            loadImage(msgData.imageUrl, msgData)
        }
    }

    private fun loadLocalImage(msgData: ChatMsgData) {
        val imageRes = ClockReplyMsgBuilder.expressionMap[msgData.imageUrl]
        loadImage(imageRes, msgData)
    }

    private fun loadImage(url: String, msgData: ChatMsgData) {
        var size = ChatItemUiHelper.sizeMap[msgData.mid]
        if (size != null) {
            resetIvSize(size)
        } else {
            pictureIv.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            pictureIv.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        var builder = GlideApp.with(pictureIv).load(url)
            .placeholder(R.drawable.image_placeholder)

        if (size == null) {
            builder.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let {
                        size = resetViewSize(msgData, resource, url)
                    }

                    return false
                }
            })
        } else {
            pictureIv.layoutParams?.width = size!!.width
            pictureIv.layoutParams?.height = size!!.height
        }
        builder.into(pictureIv)

    }

    private fun loadImage(res: Int?, msgData: ChatMsgData) {
        var size = ChatItemUiHelper.sizeMap[msgData.mid]
        var builder = GlideApp.with(pictureIv).load(res)
            .placeholder(R.drawable.image_placeholder)
        if (size == null) {
            builder.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let {
                        size =
                            resetViewSize(msgData, resource, res ?: R.drawable.image_placeholder)
                    }

                    return false
                }
            })
        } else {
            pictureIv.layoutParams?.width = size!!.width
            pictureIv.layoutParams?.height = size!!.height
        }
        builder.into(pictureIv)
    }

    private fun loadGif(url: String, msgData: ChatMsgData) {
    }

    private fun loadLocalGif() {
        throw  Exception("暂时没有实现")
    }

    private fun resetIvSize(size: ChatItemUiHelper.Size) {
        pictureIv.layoutParams?.width = size.width
        pictureIv.layoutParams?.height = size.height
    }

    /**
     * Works out the display size for a message, caches it, applies it to pictureIv, and schedules
     * a second load of imageSource into pictureIv. It returns the cached size.
     */
    private fun resetViewSize(
        msgData: ChatMsgData,
        drawable: Drawable,
        imageSource: Any?
    ): ChatItemUiHelper.Size? {

        var width = drawable.intrinsicWidth
        var height = drawable.intrinsicHeight
        // A cached entry wins over the drawable's own size, so a message keeps the size first
        // measured for it.
        val size = ChatItemUiHelper.sizeMap[msgData.mid]
        if (size == null) {
            // Only images wider than 188.getDp() are shrunk, and the aspect ratio is kept;
            // narrower images keep their intrinsic size. For example, with a cap of 400 and a
            // 1000x500 drawable, height becomes 400 * 0.5 = 200 and width becomes 400.
            if (width > 188.getDp()) {
                // Multiplying by 1f makes the ratio floating point. Integer division would cut
                // 500/1000 down to 0.
                height = (188.getDp() * ((height * 1f) / width)).toInt()
                width = 188.getDp()
            }
            //缓存宽高
            ChatItemUiHelper.sizeMap[msgData.mid] =
                ChatItemUiHelper.Size(
                    width,
                    height
                )
        } else {
            width = size.width
            height = size.height
        }

        pictureIv.layoutParams?.width = width
        pictureIv.layoutParams?.height = height
        // The repaint is posted to the view's queue, so it runs after the current callback returns
        // and after the new size is set. It loads imageSource straight into pictureIv, with no
        // placeholder or disk-cache setting of its own.
        pictureIv.post(object : Runnable {
            override fun run() {
                GlideApp.with(pictureIv)
                    .load(imageSource)
                    .into(pictureIv)
            }

        })

        // The size is read back from the map, so the result is the cached entry, whether it was
        // just stored or already there.
        return ChatItemUiHelper.sizeMap[msgData.mid]
    }
}
