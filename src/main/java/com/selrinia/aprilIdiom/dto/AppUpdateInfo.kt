/*
 * Serializable app update record: version code and name, APK name, size, description, url.
 */
package com.selrinia.aprilIdiom.dto

import java.io.Serializable

class AppUpdateInfo(
    var desct: String,
    var apkSize: String,
    var versionCode: Int,
    var versionName: String,
    var apkName: String,
    var url: String
) : Serializable
