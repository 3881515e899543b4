/*
 * Exposes one shared instance in INSTANCE and declares no other members.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

public final class RawCallback {
    public static final RawCallback INSTANCE = new RawCallback();
}
