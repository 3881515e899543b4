/*
 * Invite summary made of three int fields exposed through getters. Each field reads 0 when it is
 * never set.
 */
package com.selrinia.aprilIdiom.dto;

public class InviterGoldAndStudentInfo {

    //userId 用户id , inviteCnt 邀请人数 ， inviteGoldVal 共收到的金币
    public int userId;
    public int inviteCnt;
    public int inviteGoldVal;

    public int getInviteCnt() {
        return inviteCnt;
    }

    public int getInviteGoldVal() {
        return inviteGoldVal;
    }

    public int getUserId() {
        return userId;
    }
}
