package com.bravevo.service.dto

data class Update(
        val needUpdate: Int,// 0 不需要更新 1 需要更新
        val updateUrl: String,// 更新地址
        val versionId: Int,// 版本 ID
        val versionName: String,// 版本名称
        val platformId: String,// 操作系统标识
        val md5: String,// 文件 MD5 值
        val updateContent: String,//更新内容
        val needUpdate3G: String
) {
    /**
     * Computed on every read; true only when needUpdate is exactly 1.
     */
    var downloadFlag = false
        get() = 1 == needUpdate

    /**
     * String comparison: only "1" counts, so "01" gives false.
     */
    var download3GFlag = false
        get() = "1" == needUpdate3G
}
