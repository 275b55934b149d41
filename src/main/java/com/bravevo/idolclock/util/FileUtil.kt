/*
 * Builds paths under external storage. externalPath is the storage root while the media state is
 * MEDIA_MOUNTED, and null otherwise. externalAppPath appends the IdolClock folder to it, and is
 * also null when the media is not mounted. Both values are computed again on every read.
 */
package com.bravevo.idolclock.util

import android.os.Environment

import java.io.File

object FileUtil {
    val externalPath: String?
        get() {
            return if (isSdcardExist()) {
                Environment.getExternalStorageDirectory().absolutePath
            } else null
        }

    val externalAppPath: String?
        get() {
            return if (externalPath == null) {
                null
            } else externalPath+File.separator+"IdolClock"
        }

    fun isSdcardExist(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

}
