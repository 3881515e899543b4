package com.selrinia.aprilIdiom.dto;

/**
 * Event codes reported as status. Each value must stay unique because they are compared as plain
 * ints.
 */
public interface AdReportKey {
    int AD_REQUEST = 1;                 // 广告请求
    int AD_REQUEST_ERROR = 2;           // 广告没有填充
    int AD_REQUEST_SUCCESS = 3;         // 广告填充
    int AD_PLAY_COMPLETE = 4;           // 播放完成
    int AD_PLAY_ERROR = 5;              // 播放错误

    int AD_VIDEO_CACHED_SUCCESS = 6;    // 视频缓存成功
    int AD_CLICK = 7;                   // 广告点击
    int AD_SHOW = 8;                    // 广告展示
    int AD_SHOW_ERROR = 9;              // 展示失败

    int AD_CLOSE = 10;                  // 广告关闭
    int AD_SKIP = 11;                   // 广告跳过

    /**
     * Codes 12 to 18 mirror the single-ad events for a second ad played right after the first.
     */
    int AD_AGAIN_SKIP_PLAY = 12;        // 再播一个  跳过
    int AD_AGAIN_PLAY_ERROR = 13;       // 再播一个  播放错误
    int AD_AGAIN_PLAY_COMPLETE = 14;    // 再播一个  播完
    int AD_AGAIN_CLOSE = 15;            // 再播一个  关闭
    int AD_AGAIN_CLICK = 16;            // 再播一个  点击
    int AD_AGAIN_SHOW_ERROR = 17;       // 再播一个  显示错误
    int AD_AGAIN_SHOW = 18;             // 再播一个  显示

    int AD_REWARD_SUCCESS = 19;         // 激励到账
    int AD_AGAIN_REWARD_SUCCESS = 20;   // 再播一个激励到账

    /**
     * 21 to 24 were added after the blocks above; new codes should continue from 25.
     */
    int AD_SPACE_PATROL_SKIP = 21;      // 开屏轮询拉取超时跳过
    int AD_OPENED = 22;                 // 广告被点开
    int AD_LEFT_APPLICATION = 23;       // 广告点击并离开了宿主应用

    int AD_VIDEO_CACHED_FAIL = 24;      // 视频缓存失败
}
