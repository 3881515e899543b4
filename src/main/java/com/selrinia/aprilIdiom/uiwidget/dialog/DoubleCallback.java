/*
 * A stateless final class exposing one shared, eagerly created INSTANCE.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

public final class DoubleCallback {
    public static final DoubleCallback INSTANCE = new DoubleCallback();
}
