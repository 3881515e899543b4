package com.selrinia.datareporter;

/**
 * 上传接口
 */
public interface IReport {

    /**
     * 上传事件
     *
     * @param timestamp 时间戳
     * @param envent    事件场景
     */
    void upload(long timestamp, byte[][] envent);
}
