package com.selrinia.aprilIdiom.uiwidget.dialog;

/**
 * Callbacks for each download state; percent reports progress at the time of that event.
 */
public interface DownloadListener {
    /**
     * 空闲中
     */
    void onIdle();

    /**
     * 下载中
     *
     * @param percent 下载百分比
     */
    void onDownloadActive(int percent);

    /**
     * 下载暂停
     *
     * @param percent 下载百分比
     */
    void onDownloadPaused(int percent);

    /**
     * 下载失败
     *
     * @param percent 下载百分比
     */
    void onDownloadFailed(int percent);

    /**
     * 下载完成
     */
    void onDownloadFinished();

    /**
     * 安装完成后，可以打开
     */
    void onInstalled();
}
