/*
 * Converts between dp, sp and pixels with density values captured once at class load from
 * AppGlobals' context, so setContext must have run first. Each conversion adds 0.5 before
 * truncating, which rounds half up for non-negative results: 10 dp at density 2.75 gives 27.5 +
 * 0.5 = 28 px.
 */
package com.selrinia.aprilIdiom.uiwidget.dialog;

public class DensityUtils {

    private static float density = AppGlobals.getContext().getResources().getDisplayMetrics().density;
    private static float scaledDensity = AppGlobals.getContext().getResources().getDisplayMetrics().scaledDensity;

    /**
     * 从设计给的dp转换为px
     *
     * @param dpValue dp值
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5);
    }

    /**
     * 从设计给的dp转换为px
     *
     * @param dpValue dp值
     */
    public static int dpToPx(int dpValue) {
        return (int) (dpValue * density + 0.5);
    }

    /**
     * 从设计给的sp转换为px
     *
     * @param spValue sp值
     */
    public static int spToPx(float spValue) {
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * 从px值转回到 dp
     *
     * @param pxValue px值
     */
    public static int pxToDp(int pxValue) {
        return (int) (pxValue / density + 0.5);
    }

}
