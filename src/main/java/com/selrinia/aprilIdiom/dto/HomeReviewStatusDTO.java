/*
 * Response wrapper whose data is a single boolean, which reads false when unset.
 */
package com.selrinia.aprilIdiom.dto;

public class HomeReviewStatusDTO extends BaseDTO {

    public boolean data;

}
