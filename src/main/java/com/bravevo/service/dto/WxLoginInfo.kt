/*
 * Pairs an openid with its access token.
 */
package com.bravevo.service.dto

data class WxLoginInfo(val openid:String ,val accessToken:String)
