package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

/**
 * Private constructor: no instance can be created.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
