/*
 * Builds an ad-report event from an AdReportConfig, packs its transaction, box and reason values
 * into a JSON extra, and passes the result to the shared element-reporting bridge.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.datereporter.model.ElementAdData;
import com.selrinia.aprilIdiom.dto.AdReportConfig;
import com.selrinia.aprilIdiom.report.ReportBridgeKt;

import app.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportLogger {

    public static void reportAd(AdReportConfig config) {

        JSONObject extra = new JSONObject();
        try {
            extra.put("transId", config.transId);
            extra.put("boxId", config.boxId);
            extra.put("reason", String.valueOf(config.reason));
        }catch (JSONException e) {
            e.printStackTrace();
        }

        ElementAdData elementAdData = new ElementAdData(
                config.adReportId, config.adsenseId, config.type,
                config.status, config.adCodeId, config.ecpm, AppConfig.STATUS_ENABLED);

        elementAdData.extra = extra;

        ReportBridgeKt.reportElement(elementAdData);
    }

}
