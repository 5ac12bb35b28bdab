package tsou.lib.config;

public class StaticConstant {
    /** Screen width in pixels, set at start. */
    public static int sWidth;
}
