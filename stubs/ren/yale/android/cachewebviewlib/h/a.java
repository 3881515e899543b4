// Stand-in for the web cache library's file-extension settings (the defaults).
package ren.yale.android.cachewebviewlib.h;

public class a {
}
