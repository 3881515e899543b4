package com.selrinia.datareporter.bean;

import org.json.JSONObject;

/**
 * One reported element: who (userId), what (name) and any extra payload. Subclasses add fields of
 * their own (an ad status record) and are reported on the ad channel.
 */
public class ElementData {
    public String userId;
    public String name;
    public JSONObject extra;
    /**
     * Set when the object is built, in epoch milliseconds, not when it is sent.
     */
    public long time = System.currentTimeMillis();
    /**
     * Gson skips transient fields, so this flag never reaches the JSON. It only picks the channel.
     */
    private final transient boolean ad;

    /**
     * For subclasses that carry their own fields; they go to the ad channel.
     */
    public ElementData(String userId) {
        this.userId = userId;
        this.ad = true;
    }

    public ElementData(String userId, String name, JSONObject extra) {
        this.userId = userId;
        this.name = name;
        this.extra = extra;
        this.ad = false;
    }

    public boolean isAd() {
        return ad;
    }
}
