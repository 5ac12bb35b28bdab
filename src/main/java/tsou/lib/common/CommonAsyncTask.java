package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * Loads from the server off the UI thread and reports on the UI thread.
 */
public class CommonAsyncTask {
    private Context mContext;

    public CommonAsyncTask(Context context) {
        mContext = context;
    }

    /**
     * Parses the answer at url with Gson into type. A failed request or parse reports FAIL.
     */
    @SuppressWarnings("deprecation")
    public <T> void taskLoad(final String url, final Type type,
                             final Async.TaskStatusListener<T> listener) {
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                try {
                    return new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(url), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(T data) {
                listener.onResult(data == null ? AsyncResult.ResultType.FAIL
                        : AsyncResult.ResultType.SUCCESS, data, Async.LoadedFrom.NET);
            }
        }.execute();
    }

    /**
     * Loads the ads of the channel chid (null: the home page's) into adLayout, then reports.
     */
    public void taskInitAD(final ADLayout adLayout, String chid,
                           final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        taskLoad(ServersPort.getInstance().AD_List(chid),
                new TypeToken<AsyncResult<ADBean>>() {
                }.getType(),
                new Async.TaskStatusListener<AsyncResult<ADBean>>() {
                    @Override
                    public void onResult(AsyncResult.ResultType result, AsyncResult<ADBean> ads,
                                         Async.LoadedFrom from) {
                        if (result == AsyncResult.ResultType.SUCCESS) {
                            adLayout.setADList(ads.list);
                        }
                        listener.onResult(result, ads, from);
                    }
                });
    }
}
