/*
 * Extends AndroidX FileProvider unchanged, giving a separate provider class for sharing files.
 */
package com.selrinia.aprilIdiom.provider;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
