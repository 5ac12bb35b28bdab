/*
 * Starts the list and product screens from a stored context. Each method builds an explicit Intent
 * and puts the bean under "bean", the key both target screens read back.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ProductContentActivity;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;

/**
 * Opens the app's screens. Beans travel as Serializable extras.
 */
public class Skip {
    private Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    public void skipToListActivity(ChannelBean channel) {
        mContext.startActivity(new Intent(mContext, TsouListActivity.class)
                .putExtra("bean", channel));
    }

    public void skipToProductContentActivity(String id, String type, String flag, String title,
                                             TsouBean bean, TsouBean parent) {
        // ProductContentActivity reads only "bean". The id, type, flag, title and parent go along
        // as extras that the shown code does not read.
        mContext.startActivity(new Intent(mContext, ProductContentActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("flag", flag)
                .putExtra("title", title).putExtra("bean", bean).putExtra("parent", parent));
    }
}
