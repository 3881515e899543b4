/*
 * Holds the withdrawal amount only as display text in showMoney.
 */
package com.selrinia.aprilIdiom.dto;

public class GoldWithdrawInfo {
    public String showMoney;
}
