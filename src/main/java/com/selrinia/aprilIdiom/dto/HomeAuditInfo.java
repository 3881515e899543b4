/*
 * Home audit settings: a status, per-ad-type entries in group, and several strings, including an
 * API host and a game URL.
 */
package com.selrinia.aprilIdiom.dto;

import java.util.List;

public class HomeAuditInfo  {

    public int status;
    public List<HomeAuditDetailInfo> group;
    public String qqGroupAccount;
    public String qqJoinValue;
    public String sharedUrl;
    public String apiHost;
    public String gameUrl;
}
