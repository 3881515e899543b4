package com.selrinia.aprilIdiom.network;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The platform's own TLS socket factory, checked against the system's trusted certificates.
 */
class SslHelper {

    static SSLSocketFactory getSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the provider use its
            // defaults.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A missing TLS implementation cannot be recovered from here, so it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
