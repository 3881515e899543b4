// Stand-in for the web cache library's interceptor; only its settings builder b_2 is used.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

import ren.yale.android.cachewebviewlib.h.a;

public class e_2 {
    // Settings builder; the stand-in caches nothing, so the settings are not kept.
    public static class b_2 {
        public b_2(Context context) {
        }

        public b_2 s(File dir) {
            return this;
        }

        public b_2 q(String dir) {
            return this;
        }

        public b_2 t(long size) {
            return this;
        }

        public b_2 u(long seconds) {
            return this;
        }

        public b_2 w(long seconds) {
            return this;
        }

        public b_2 v(boolean debug) {
            return this;
        }

        public b_2 r(a extensions) {
            return this;
        }
    }
}
