/*
 * Parcelable contract for the logged-in user's basic profile fields.
 */
package com.bravevo.service.dto

import android.os.Parcelable

interface LoginUserInfo : Parcelable {

    /**
     * 性别 0 男 1 女
     */
    val userGender:String

    /**
     * 用户昵称
     */
    val userNickname:String

    /**
     * 个人信息的头像
     */
    val userHeadImg:String

    /**
     * Fixed at 18 unless an implementer overrides it.
     */
    val age:Int
       get() = 18


    /**
     * True only when userGender is exactly "0".
     */
    val isMan : Boolean
        get() = userGender == "0"
}
