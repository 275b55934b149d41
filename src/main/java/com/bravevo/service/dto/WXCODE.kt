package com.bravevo.service.dto

/**
 * 微信授权码
 */
data class WXCODE(val code:String)
