/*
 * Gives wall-clock milliseconds since the epoch, which jump if the device clock is changed.
 */
package com.selrinia.aprilIdiom.util;

public class TimeUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

}
