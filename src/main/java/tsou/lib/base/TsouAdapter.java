package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the beans it is given. Subclasses build the rows.
 */
public abstract class TsouAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected String mType;
    protected String mChid;

    public TsouAdapter(Context context, List<T> list) {
        mList = list;
    }

    /**
     * Stores the type and channel the rows belong to.
     */
    public TsouAdapter<T> setType(String type, String chid) {
        mType = type;
        mChid = chid;
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
