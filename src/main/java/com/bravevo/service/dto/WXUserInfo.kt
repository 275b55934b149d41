/*
 * Holds a user profile, exposes it through the LoginUserInfo properties with empty-string defaults
 * for missing text, and writes it to and rebuilds it from a Parcel through CREATOR.
 */
package com.bravevo.service.dto

import android.os.Parcel
import android.os.Parcelable

data class WXUserInfo(
        val nickname: String?  ,
        val sex: Int ,
        val headimgurl: String? ,
        val openid: String
     ) :LoginUserInfo {
    /**
     * Reads fields in the same order writeToParcel writes them (nickname, sex, headimgurl,
     * openid), so changing either order breaks restoring; a null openid becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString() ?: ""
    ) {
    }

    companion object CREATOR : Parcelable.Creator<WXUserInfo> {
        override fun createFromParcel(parcel: Parcel): WXUserInfo {
            return WXUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<WXUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    override val userNickname: String get() {
        return nickname ?: ""
    }

    override val isMan: Boolean get() {
        return sex == 1
    }

    override val userHeadImg: String get() {
        return headimgurl ?: ""
    }

    /**
     * Only sex 1 counts as man and gives "0"; any other value, such as 0 or 2, gives "1".
     */
    override val userGender: String get() {
        return if (isMan) "0" else "1"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeInt(sex)
        parcel.writeString(headimgurl)
        parcel.writeString(openid)
    }

    override fun describeContents(): Int {
        return 0
    }
}
