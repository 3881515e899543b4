/*
 * A filename filter that rejects every entry, so any listing filtered by it comes back empty.
 */
package com.selrinia.aprilIdiom.util;

import java.io.File;
import java.io.FilenameFilter;

final class FileNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return false;
    }
}
