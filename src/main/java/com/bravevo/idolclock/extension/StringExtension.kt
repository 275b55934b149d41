/*
 * Helpers for strings: a display-width count, a fixed-position substring, lenient integer parsing,
 * a gender check, JSON parsing and collapsing runs of blank lines.
 */
package com.bravevo.idolclock.extension

import com.google.gson.Gson

import java.util.regex.Pattern

/**
 * 计算字符串长度 宽字符计2 单字节字符计1
 */
fun String.calcSize():Int {
    // Each UTF-16 char is checked on its own, so "abc中" gives 1 + 1 + 1 + 2, which is 5.
    var len = 0
    toCharArray().toList().map {
        it.toInt()
    }.forEach {
        when {
            it in 913..65509 -> len += 2 //宽字符
            it in 0..255 -> len++ //单字节字符
        }
    }
    return len
}

/**
 * 取下标5至8的4位字符 长度不足11时为null
 */
val String?.code : String?
    get() {
        // substring(5, 9) takes indices 5 to 8, so "abcde1234xy" gives "1234".
        return when {
            this == null || this.length < 11 -> null
            else -> substring(5,9)
        }
    }

/**
 * 字符串数字转整型
 */
fun String?.toIntOr(defaultValue : Int) : Int {
    return when {
        this== null -> {
            defaultValue
        }
        // toIntOrNull also returns null for overflow and for text such as "12a", so both give the
        // default.
        this.toIntOrNull()== null -> {
            defaultValue
        }
        else -> {
            this.toInt()
        }
    }
}

fun String?.isMan() : Boolean {
    // Returns true for any other value, including null and an empty string.
    return !(this == "1" || this == "女")
}

// 完成json字符串向实体类的转换
private inline fun <reified T:Any> String.jsonToObjectOrNull() : T? {
    return if (this.isEmpty()) {
        null
    } else {
        Gson().fromJson(this,T::class.java)
    }
}

// 去除连续的换行
fun String.replaceNewline():String {
    // Two or more newlines in a row become exactly two, so "a\n\n\n\nb" becomes "a\n\nb", and
    // single newlines stay as they are.
    val p = Pattern.compile("\n\n+")
    val m = p.matcher(this)
    return m.replaceAll("\n\n")
}
