/*
 * Type through which a screen registers with WebViewManager; it declares no callbacks.
 */
package com.selrinia.aprilIdiom.module.webview;

public interface WebViewListener {

}
