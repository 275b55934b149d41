/*
 * Holds a QQ user's nickname, gender text and birth year, and serves them through LoginUserInfo,
 * where gender becomes a code and age is derived from the current calendar year. It is also
 * Parcelable, writing and reading the same three strings in a fixed order.
 */
package com.bravevo.service.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class QqUserInfo(
    val nickname: String,
    val gender: String,
    val year: String
) : Parcelable, LoginUserInfo {

    /**
     * Reads the strings in the order writeToParcel wrote them; if a null string was stored, !!
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override val userNickname: String
        get() = nickname
    /**
     * Always an empty string, because no head image is stored.
     */
    override val userHeadImg: String
        get() = ""

    // "0" for male, "1" otherwise
    override val userGender: String
        get() = if (gender == "男") "0" else "1"

    // year holds the birth year; unparsable values count as 0
    override val age: Int
        get() = Calendar.getInstance().get(Calendar.YEAR) - (year.toIntOrNull() ?: 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(gender)
        parcel.writeString(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<QqUserInfo> {
        override fun createFromParcel(parcel: Parcel): QqUserInfo {
            return QqUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<QqUserInfo?> {
            return arrayOfNulls(size)
        }
    }


}
