package com.selrinia.apiutils.util;

/**
 * A logger named by its tag.
 */
class LogFactory {
    private final String tag;

    private LogFactory(String tag) {
        this.tag = tag;
    }

    static LogFactory getLogger(String tag) {
        return new LogFactory(tag);
    }
}
