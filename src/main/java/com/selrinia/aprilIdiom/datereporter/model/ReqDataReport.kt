package com.selrinia.aprilIdiom.datereporter.model

import androidx.annotation.Keep

/**
 * 数据上报请求体
 */
@Keep
data class ReqDataReport(
    val elementLog: List<String>,
)
