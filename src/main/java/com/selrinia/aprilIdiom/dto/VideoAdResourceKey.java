/*
 * Integer codes for reward-video placements, running from 20 to 31 and then jumping to 41 and 42.
 * TaskRewardReqModel compares taskId against GOLD_WITHDRAW and ANSWER_PAGE_RED_ENVELOPE to adjust
 * its ids.
 */
package com.selrinia.aprilIdiom.dto;

public interface VideoAdResourceKey {


    int GOLD_WITHDRAW = 20;     //金币提现
    int FREE_HP = 21;           //免费领红包
    int DOUBLE_FREE_HP = 22;    //免费领红包翻倍
    int HOME_PAGE_LEFT_BOTTOM = 23; //主页左下角
    int ADVANCED = 24;
    int PASS_EXAM = 25;
    int ANSWERING = 26;
    int QUINTUPLE_CLAIM = 27;
    int RED_ENVELOPE_END = 28;
    int IDIOM_TRUE_OR_FALSE =29;
    int   BIG_WHEEL_REWARD=30; //大转盘奖励
    int   ANSWER_PAGE_RED_ENVELOPE=31; //答题页红包
    int   REDEEM_REWARD=41; //兑换奖励
    int   COMMIT_REDEEM_FRAGMENT_REWARD=42; //兑换碎片
}
