// Stand-in for TopOn's ATNetworkConfirmInfo (download confirmation details; the stand-in has no downloads).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
