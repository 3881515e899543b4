package com.selrinia.aprilIdiom.uiwidget.dialog;

/**
 * Holds a status code and a progress. The progress is fixed by the constructor, while the
 * status can be changed later.
 */
public class DownloadStatus {
    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    /**
     * 0xFFFFFFFF equals -1 as an int.
     */
    public static final int TYPE_NONE = 0xFFFFFFFF;//空白状态
    public static final int TYPE_1 = 0x1;//表示第一类
    public static final int TYPE_2 = 0x2;//表示第二类
    public static final int TYPE_3 = 0x3;//表示第三类
    public static final int TYPE_4 = 0x4;//表示第四类
    public static final int TYPE_5 = 0x5;//表示第五类
    public static final int TYPE_6 = 0x6;//表示第六类

    private int progress;

    public int getProgress() {
        return progress;
    }

    private int status;
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
