/*
 * Login response holding the user id and the _new flag, both nullable.
 */
package com.selrinia.aprilIdiom.dto

/**
 * 登录成功，后台返回的登录参数
 */
class LoginDataResultInfo : BaseDTO() {
    var userId: Int? = null
    var _new: Boolean? = null
}
