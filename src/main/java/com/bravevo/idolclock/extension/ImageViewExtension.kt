/*
 * Extension functions that load images into an ImageView through Glide as bitmaps and wrap each
 * result in a circular or rounded drawable, plus two launchers for a full-screen viewer. Every
 * styled loader shows R.drawable.photo_default while loading and on error. Each one overrides
 * setResource, so the shape is applied to the bitmap after it is decoded and, where requested,
 * cropped. The viewer launchers pass either a path or a resource id to BigPhotoActivity under
 * different extra keys, and animate the ImageView as a shared element when the platform allows it.
 */
package com.bravevo.idolclock.extension

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bravevo.idolclock.GlideApp
import com.bravevo.idolclock.R
import com.bravevo.idolclock.modules.teach.BigPhotoActivity
import com.bravevo.idolclock.`object`.IdolClockUser
import com.bravevo.idolclock.ui.CustomRoundedDrawable
import com.bravevo.idolclock.ui.TopRoundedDrawable

import java.io.Serializable

/**
 * glide加载用户头像
 * 圆形
 */
fun ImageView.loadHeadImg(path: String? = IdolClockUser.headimg ,id:Int = -1) {
    // When no path is given, the current user's stored head image is loaded.
    GlideApp.with(context).asBitmap()
        .placeholder(R.drawable.photo_default)
        .error(R.drawable.photo_default)
        .load(path)
        .into(object : BitmapImageViewTarget(this) {
            override fun setResource(resource: Bitmap?) {
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this@loadHeadImg.resources, resource)
                // Making the drawable circular sets its corner radius to half of the bitmap's
                // shorter side, so a non-square bitmap still shows as a circle.
                circularBitmapDrawable.isCircular = true
                this@loadHeadImg.setImageDrawable(circularBitmapDrawable)
            }
        })
}

/**
 * Same circular head image as above, but loaded from a resource id instead of a path.
 */
fun ImageView.loadHeadImg(res:Int?) {
    GlideApp.with(context).asBitmap()
        .load(res)
        .placeholder(R.drawable.photo_default)
        .error(R.drawable.photo_default)
        .into(object : BitmapImageViewTarget(this) {
            override fun setResource(resource: Bitmap?) {
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this@loadHeadImg.resources, resource)
                circularBitmapDrawable.isCircular = true
                this@loadHeadImg.setImageDrawable(circularBitmapDrawable)
            }
        })
}

/**
 * 加载圆角封面
 */
fun ImageView.loadRoundedCover(url:String, radius:Float,strokeColor:Int,strokeWidth:Int) {
    // centerCrop runs before setResource, so the corners are rounded on the cropped bitmap that
    // fills the view.
    GlideApp.with(context)
        .asBitmap()
        .centerCrop()
        .placeholder(R.drawable.photo_default)
        .error(R.drawable.photo_default)
        .load(url)
        .into(object : BitmapImageViewTarget(this@loadRoundedCover){
            override fun setResource(resource: Bitmap?) {
                // support5 picks one of two blocks: the first draws the stroke colour and width
                // through CustomRoundedDrawable, and the second only rounds the corners.
                support5({
                    val roundedDrawable = CustomRoundedDrawable(resources,resource,strokeColor,strokeWidth)
                    roundedDrawable.cornerRadius = radius
                    setImageDrawable(roundedDrawable)
                },{
                    val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                    roundedDrawable.cornerRadius = radius
                    setImageDrawable(roundedDrawable)
                })
            }
        })
}

/**
 * Like loadRoundedCover, but the first block uses TopRoundedDrawable while the second rounds all
 * four corners.
 */
fun ImageView.loadTopRounded(url:String, radius:Float) {
    GlideApp.with(context)
        .asBitmap()
        .centerCrop()
        .placeholder(R.drawable.photo_default)
        .error(R.drawable.photo_default)
        .load(url)
        .into(object : BitmapImageViewTarget(this@loadTopRounded){
            override fun setResource(resource: Bitmap?) {
                support5({
                    val roundedDrawable = TopRoundedDrawable(resources,resource)
                    roundedDrawable.cornerRadius = radius
                    setImageDrawable(roundedDrawable)
                },{
                    val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                    roundedDrawable.cornerRadius = radius
                    setImageDrawable(roundedDrawable)
                })
            }
        })
}

/**
 * Resource-id variant with no stroke and no platform branch.
 */
fun ImageView.loadRoundedCover(id:Int, radius:Float) {
    GlideApp.with(context)
        .asBitmap()
        .centerCrop()
        .placeholder(R.drawable.photo_default)
        .error(R.drawable.photo_default)
        .load(id)
        .into(object : BitmapImageViewTarget(this@loadRoundedCover){
            override fun setResource(resource: Bitmap?) {
                val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                roundedDrawable.cornerRadius = radius
                setImageDrawable(roundedDrawable)
            }
        })
}


/**
 * The default radius is 4 dp turned into pixels, so at a density of 2.0 it is 8 px.
 */
fun ImageView.loadRoundedCover(url :String, radius:Float = 4.getDp().toFloat()) {
    GlideApp.with(context)
        .asBitmap()
        .centerCrop()
        .placeholder(R.drawable.photo_default)
        .error(R.drawable.photo_default)
        .load(url)
        .into(object : BitmapImageViewTarget(this@loadRoundedCover){
            override fun setResource(resource: Bitmap?) {
                val roundedDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                roundedDrawable.cornerRadius = radius
                setImageDrawable(roundedDrawable)
            }
        })
}

/**
 * 查看大图
 */
fun ImageView.lookBigImg(activity:Activity,path:String?) {
    // A null path does nothing, and no activity is started.
    if (path != null) {
        val intent = Intent(activity,BigPhotoActivity::class.java)
        intent.putExtra("image_path",path)

        when {
            // From API 21 the view is passed as a shared element named "photoImg", which the
            // viewer must use for the transition to animate. Older versions start the activity
            // with no animation.
            Build.VERSION.SDK_INT >= 21 -> activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity,this,"photoImg").toBundle())
            else -> activity.startActivity(intent)
        }
    }
}

fun ImageView.lookBigImg(activity:Activity,id:Int?) {
    val intent = Intent(activity,BigPhotoActivity::class.java)
    // The cast selects the Serializable overload of putExtra, which lets a null id be passed,
    // since the Int overload takes a non-null value.
    intent.putExtra("image_path_int",id as Serializable?)

    when {
        Build.VERSION.SDK_INT >= 21 -> activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity,this,"photoImg").toBundle())
        else -> activity.startActivity(intent)
    }
}

/**
 * 只加载 加载中 加载失败 不设置任何样式
 */
fun ImageView.loadUrl(path: String) {
    // Plain load with no placeholder, error image or shape, into a request tied to this view.
    Glide.with(this).asBitmap().load(path).into(this)
}
