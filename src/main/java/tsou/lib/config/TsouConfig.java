/*
 * Non-final static switches for the ad banner, so they can be set before a screen is built. The
 * tests do exactly that.
 */
package tsou.lib.config;

import android.view.Gravity;

/**
 * The app's choices for the ad banner.
 */
public class TsouConfig {
    public static boolean AD_COMPATIBLE = true;
    public static boolean AD_HAS_TITLE = true;
    public static boolean AD_HAS_POINTS = true;
    public static boolean AD_NAV_ABLE = true;
    public static boolean AD_AUTO_SCROLL = true;
    public static int AD_POINTS_POSITION = Gravity.BOTTOM | Gravity.RIGHT;
}
