/*
 * Base for screen views built in code. The constructor runs the subclass's initView, then adds
 * whatever mContainer holds as a child, so initView must set mContainer first. Later, attachData
 * passes server results to onDataAttached and rethrows any checked failure as a RuntimeException.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/**
 * A screen's view. initView sets mContainer, which is then shown; attachData hands it its data.
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        mCommonAsyncTask = new CommonAsyncTask(context);
        // This runs inside the superclass constructor, before the subclass's own field
        // initialisers. So initView cannot rely on values the subclass constructor assigns.
        initView();
        addView(mContainer);
    }

    protected View inflate(int resource, ViewGroup root) {
        return LayoutInflater.from(mContext).inflate(resource, root);
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

    public void attachData(AsyncResult<? extends TsouBean> result) {
        try {
            onDataAttached(result);
        } catch (Exception e) {
            // Wrapping lets callers, such as load callbacks, use attachData without declaring
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }
}
