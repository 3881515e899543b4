// Stand-in for TopOn's ATSplashAdExtraInfo (how a splash ad was dismissed).
package com.anythink.splashad.api;

/**
 * Empty here, so no dismiss type can be read from it, unlike TopOn's class.
 */
public class ATSplashAdExtraInfo {
}
