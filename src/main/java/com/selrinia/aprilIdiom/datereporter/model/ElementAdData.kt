package com.selrinia.aprilIdiom.datereporter.model

import androidx.annotation.Keep
import com.selrinia.aprilIdiom.util.UserPrefs
import com.selrinia.datareporter.bean.ElementData

/**
 * 广告上报元数据
 */
@Keep
data class ElementAdData(
    val requestId: String?,
    val adsenseId: String?,
    val type: String?,
    val status: Int?,
    val adCodeId: String?,
    val ecpm: String?,
    val topOn: Int?,
) : ElementData(
    UserPrefs.getUserId()
)
