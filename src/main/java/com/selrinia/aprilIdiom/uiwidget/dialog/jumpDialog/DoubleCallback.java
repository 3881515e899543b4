/*
 * A class with no fields or methods other than its single shared INSTANCE.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog.jumpDialog;

public final class DoubleCallback {
    public static final DoubleCallback INSTANCE = new DoubleCallback();
}
