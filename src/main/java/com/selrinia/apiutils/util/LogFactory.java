package com.selrinia.apiutils.util;

/**
 * A logger named by its tag.
 */
class LogFactory {

    /**
     * Each call returns a new instance.
     */
    static LogFactory getLogger(String tag) {
        return new LogFactory();
    }
}
