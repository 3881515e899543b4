/*
 * Response wrapper whose data holds an invite count and the total invite gold.
 */
package com.selrinia.aprilIdiom.dto;

public class InviterGoldAndStudentDTO extends BaseDTO {

    public InviterGoldAndStudentInfo data;

}
