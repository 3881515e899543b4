/*
 * Response wrapper that adds a list of ad config entries to the base status fields.
 */
package com.selrinia.aprilIdiom.dto;

import java.util.List;

public class AdConfigDataDTO extends BaseDTO {

    public List<AdConfigData> data;
}
