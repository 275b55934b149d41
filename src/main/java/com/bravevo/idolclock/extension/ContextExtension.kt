package com.bravevo.idolclock.extension

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.v4.content.ContextCompat
import java.io.File
import java.io.FileOutputStream

val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * Compresses the picture at path to a JPEG of at most 1080 px on its longer side in the cache
 * folder and hands that file on. A file that does not decode as a picture is handed on as it is.
 */
fun Context.zipImg(path: String, callback: (File) -> Unit) {
    val bounds = BitmapFactory.Options()
    bounds.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, bounds)
    val options = BitmapFactory.Options()
    options.inSampleSize = 1
    while (Math.max(bounds.outWidth, bounds.outHeight) > 1080 * options.inSampleSize) {
        options.inSampleSize *= 2
    }
    val bitmap = BitmapFactory.decodeFile(path, options)
    if (bitmap == null) {
        callback(File(path))
        return
    }
    val target = File(cacheDir, "zip_" + System.currentTimeMillis() + ".jpg")
    FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    bitmap.recycle()
    callback(target)
}
