/*
 * Response wrapper whose data holds the home audit settings.
 */
package com.selrinia.aprilIdiom.dto;

public class HomeAuditDTO extends BaseDTO {

    public HomeAuditInfo data;

}
