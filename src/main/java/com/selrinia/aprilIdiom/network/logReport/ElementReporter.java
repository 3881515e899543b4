/*
 * Wraps event names, with an optional JSON extra, into ElementData tagged with the stored user ID,
 * and hands each one to DataReporter.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.util.UserPrefs;
import com.selrinia.datareporter.bean.ElementData;
import com.selrinia.datareporter.core.DataReporter;

import org.json.JSONObject;

public class ElementReporter {

    public static void report(String name) {
        // Name-only events go through the same path with a null extra.
        reportWithExtra(name, null);
    }

    public static void reportWithExtra(String name, JSONObject extra) {
        ElementData elementData = new ElementData(UserPrefs.getUserId(), name, extra);
        DataReporter.report(elementData);
    }
}
