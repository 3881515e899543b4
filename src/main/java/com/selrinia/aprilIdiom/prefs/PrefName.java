/*
 * Names the preferences file for a BasePrefs subclass. Runtime retention lets BasePrefs read the
 * name through reflection.
 */
package com.selrinia.aprilIdiom.prefs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface PrefName {
    String value();
}
