/*
 * Connects the DataReporter SDK to the network layer. registerReporter installs an upload function
 * that sends each batch of strings through IdiomCommonApi to either the ad or the data endpoint.
 * The result goes back through the SDK callback, tagged with the batch timestamp. reportElement
 * passes single ad records to the SDK.
 */
package com.selrinia.aprilIdiom.report

import android.content.Context
import com.selrinia.aprilIdiom.datereporter.model.ElementAdData
import com.selrinia.aprilIdiom.datereporter.model.ReqDataReport
import com.selrinia.aprilIdiom.dto.BaseDTO
import com.selrinia.aprilIdiom.network.ApiCallback
import com.selrinia.aprilIdiom.newapi.IdiomCommonApi
import com.selrinia.datareporter.core.DataReporter
import com.selrinia.datareporter.core.ReportCallback
import retrofit2.Call
import retrofit2.Response

/**
 * 初始化上传通道：SDK 待上传的数据交给 IdiomCommonApi 上报，结果回传给 SDK。
 */
fun registerReporter(context: Context) {
    DataReporter.register(context) { data: List<String>, timestamp: Long, isAd: Boolean, callback: ReportCallback ->
        uploadReport(data, timestamp, isAd, callback)
    }
}

private fun uploadReport(
    data: List<String>,
    timestamp: Long,
    isAd: Boolean,
    callback: ReportCallback,
) {
    val cb = object : ApiCallback<BaseDTO?>() {
        override fun onRequestSuccess(body: BaseDTO?) {
            // 成功回调走 onResponse 里统一处理
        }

        override fun onFailure(call: Call<BaseDTO?>, t: Throwable) {
            callback.onResult(false, timestamp)
        }

        override fun onResponse(call: Call<BaseDTO?>, response: Response<BaseDTO?>) {
            try {
                if (response.isSuccessful) {
                    val body = response.body()
                    // Success needs both an HTTP 2xx status and a body whose code is 200, so a 2xx
                    // reply with a null body counts as failure.
                    callback.onResult(body != null && body.code == 200, timestamp)
                } else {
                    callback.onResult(false, timestamp)
                }
            } catch (e: Exception) {
                // Any exception while reading the response still reports failure, so the SDK gets
                // a result for this timestamp.
                e.printStackTrace()
                callback.onResult(false, timestamp)
            }
        }
    }

    // isAd picks the endpoint, and both endpoints get the same ReqDataReport wrapping the raw
    // strings.
    if (isAd) {
        IdiomCommonApi.reportAdInfo(ReqDataReport(data), cb)
    } else {
        IdiomCommonApi.reportDataInfo(ReqDataReport(data), cb)
    }
}

/**
 * 直接转发单个要素上报事件到 SDK
 */
fun reportElement(element: ElementAdData) {
    DataReporter.report(element)
}
