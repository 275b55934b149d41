/*
 * Intent extra key names shared by the activities that send and read them.
 */
package com.bravevo.idolclock.`object`

object IntentKey{
    const val IDOL_NICKNAME="idol_nickname"
    const val IMAGE_PATH="image_path"
    const val IMAGE_PATH_INT="image_path_int"
}
