/*
 * Response wrapper whose data carries a show flag, a message, an rid and a group id.
 */
package com.selrinia.aprilIdiom.dto;

public class JudgeRewardAdShowDTO extends BaseDTO {

    public JudgeRewardAdShowInfo data;
}
