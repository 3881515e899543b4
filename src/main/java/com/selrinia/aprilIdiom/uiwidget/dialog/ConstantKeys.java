/*
 * Keeps four fixed sixteen-character strings in a private static list, filled once by the static
 * initializer when the class is first loaded.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

import java.util.ArrayList;
import java.util.List;

public class ConstantKeys {

    private static final List<String> keys = new ArrayList<>();

    static {
        keys.add("9774d56d682e549c");
        keys.add("0123456789abcdef");
        keys.add("a5f5faddde9e9f02");
        keys.add("8e17f7422b35fbea");
    }
}
