/*
 * Declares an empty class; RewardDialog has a public field of this type.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

public class EmptyHolder {
}
