package com.selrinia.aprilIdiom.uiwidget.dialog;

/**
 * Holds a width and a height. The height is fixed by the constructor, while the width can be
 * changed later.
 */
public class DownloadStatus {
    public DownloadStatus(int width, int height) {
        this.width = width;
        this.height = height;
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

    private int height;

    public int getHeight() {
        return height;
    }

    private int width;
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
