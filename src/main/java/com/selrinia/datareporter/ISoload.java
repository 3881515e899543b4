package com.selrinia.datareporter;

/**
 * 动态加载库文件接口
 */

public interface ISoload {

    /**
     * 加载so文件
     * @param path 路径
     */
    void loadLibrary(String path) throws Exception;
}
