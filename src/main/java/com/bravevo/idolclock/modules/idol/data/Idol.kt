/*
 * Holds one idol's profile fields and turns its numeric voiceType into a display label through the
 * shared voiceMap.
 */
package com.bravevo.idolclock.modules.idol.data

class Idol {
    companion object {
        const val VOICE_YUANQI_GIRL = 0
        const val VOICE_LOW_MAN = 100
        const val VOICE_CUTE_MAN = 101
        const val VOICE_HOST_MAN = 102

        /**
         * Keys are the VOICE_ constants above, so a voiceType outside these four codes has no
         * label.
         */
        val voiceMap = hashMapOf(
            VOICE_LOW_MAN to "低沉磁性",
            VOICE_CUTE_MAN to "小奶狗",
            VOICE_HOST_MAN to "主播苏音",
            VOICE_YUANQI_GIRL to "可爱软妹"
        )
    }

    var id = -1
    var nickname = ""
    var callSelf = ""
    var callUser = ""
    var headImg = ""
    var createTime = 0L
    var voiceType = -1

    override fun toString(): String {
        return "idol:id=$id,nickname=$nickname,callSelf=$callSelf,callUser=$callUser,headImg=$headImg,createTime=$createTime,voiceType=$voiceType"
    }

    /**
     * Null while voiceType keeps its default of -1 or holds any code that voiceMap does not
     * contain.
     */
    val voiceStr: String?
        get() = voiceMap[voiceType]
}
