package tsou.lib.util;

/**
 * Addresses of the content server.
 */
public class ServersPort {
    /** The content server. By default the stand-in in stubs/ on this machine. */
    public static String sHost = "http://localhost:8765/";
    private static ServersPort sInstance = new ServersPort();

    public static ServersPort getInstance() {
        return sInstance;
    }

    public String Home_List() {
        return sHost + "channel_list";
    }

    /** The ads of a channel; null for the home page's. */
    public String AD_List(String chid) {
        return sHost + "ad_list?chid=" + (chid == null ? "home" : chid);
    }

    public String Pro_List(String id, int page) {
        return sHost + "pro_list?id=" + id + "&page=" + page;
    }

    public String Weather() {
        return sHost + "weather";
    }
}
