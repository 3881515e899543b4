// Stand-in for TopOn's Pangle adapter init manager; the stand-in ads offer no downloads.
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static final TTATInitManager instance = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return instance;
    }

    /**
     * Does nothing here, unlike TopOn, which passes the flag on to Pangle's download setting.
     */
    public void setIsOpenDirectDownload(boolean open) {
    }
}
