// Plain stand-in for the SVGA player's SVGAParser: reads the asset into a SVGAVideoEntity (no frame decoding).
package com.selrinia.aprilIdiom.uiwidget.svg;

import com.selrinia.aprilIdiom.util.AppContextUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final SVGAParser shared = new SVGAParser();

        public SVGAParser shareParser() {
            return shared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError(String error);
    }

    /**
     * Calls back on the caller's thread before returning; the SVGA library decodes in the
     * background and calls back later.
     */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        try (InputStream in = AppContextUtil.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            callback.onComplete(new SVGAVideoEntity(out.toByteArray()));
        } catch (IOException e) {
            callback.onError(e.toString());
        }
    }
}
