/*
 * Declares a callback that lets callers adjust a builder before use.
 */
package com.selrinia.apiutils.util;

class CallbackHolder {

    interface BuilderCallback<T> {
        void onBuild(T builder);
    }
}
