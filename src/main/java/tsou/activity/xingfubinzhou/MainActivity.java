/*
 * Builds the home screen. It records the screen width, shows an OtherView at once, and then asks
 * the server for the home channel list. The load runs off the UI thread through CommonAsyncTask,
 * and its result comes back on the UI thread, where the view can take it. A failed load leaves the
 * view without channel data.
 */
package tsou.activity.xingfubinzhou;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.ServersPort;
import tsou.view.OtherView;

/**
 * The home screen: OtherView with the home channel list from the server.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the view is created, so anything reading StaticConstant.sWidth while
        // the view is built already sees the width.
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        final OtherView view = new OtherView(this);
        setContentView(view);
        new CommonAsyncTask(this).taskLoad(ServersPort.getInstance().Home_List(),
                new TypeToken<AsyncResult<ChannelBean>>() {
                }.getType(),
                new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
                    @Override
                    public void onResult(AsyncResult.ResultType result,
                                         AsyncResult<ChannelBean> channels, Async.LoadedFrom from) {
                        // On FAIL the channels argument is null, so only a successful parse
                        // reaches the view.
                        if (result == AsyncResult.ResultType.SUCCESS) {
                            view.attachData(channels);
                        }
                    }
                });
    }
}
