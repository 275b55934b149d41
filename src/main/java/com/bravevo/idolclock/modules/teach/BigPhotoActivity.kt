/*
 * Shows one image with Glide, taken from the image_path string or else the image_path_int resource
 * id, and closes on a tap.
 */
package com.bravevo.idolclock.modules.teach

import android.os.Bundle
import com.bumptech.glide.Glide
import com.bravevo.idolclock.R
import com.bravevo.idolclock.base.BaseActivity
import com.bravevo.idolclock.extension.support5
import kotlinx.android.synthetic.main.activity_photo.*

class BigPhotoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)
        val imagePath = intent.getStringExtra("image_path")
        //优先加载传入的图片路径
        if (imagePath.isNullOrEmpty()) {
            //没有路径时，加载传入的资源id
            val imageResId = intent.getIntExtra("image_path_int", -45678987)
            // Only the default means the extra was absent, so nothing loads and the view stays
            // empty.
            if (imageResId != -45678987) {
                Glide.with(this).load(imageResId).into(photoPv)
            }
        } else {
            Glide.with(this).load(imagePath).into(photoPv)
        }

        rootRl.setOnClickListener {
            finish()
        }
        photoPv.setOnClickListener {
            // Tapping the photo hands two ways of closing to support5; tapping the root closes
            // directly.
            support5({finishAfterTransition()},{finish()})
        }
    }
}
