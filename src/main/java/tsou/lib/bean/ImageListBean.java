/*
 * Gson fills these fields by name. Any key the answer lacks stays null, as with an empty object
 * {}.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * A product of a channel's list.
 */
public class ImageListBean extends TsouBean {
    private String iid;
    private String chid;
    private String title;
    private String logo;
    /**
     * The price is kept as text, so it is shown exactly as the server sent it.
     */
    private String price2;
    private String numsale;

    public String getIid() {
        return iid;
    }

    public String getChid() {
        return chid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice2() {
        return price2;
    }

    public String getNumsale() {
        return numsale;
    }
}
