/*
 * Fetches today's weather in the background and passes the parsed bean to the caller's CallBack.
 * The answer is parsed directly as a WeatherJsonBean, not wrapped in an AsyncResult.
 */
package tsou.lib.util;

import android.content.Context;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;

public class WeatherUtil {
    /**
     * The callback receives a bean that is never null, because a null parse is reported as FAIL
     * and skipped.
     */
    public interface CallBack {
        void back(WeatherJsonBean wjson);
    }

    /**
     * Loads today's weather and calls back on the UI thread. A failed load makes no call.
     */
    public static void loadNewWeatherInfo(Context context, final CallBack callBack) {
        // A plain Class is itself a Type, so Gson parses the answer straight into the bean class.
        new CommonAsyncTask(context).taskLoad(ServersPort.getInstance().Weather(),
                WeatherJsonBean.class, new Async.TaskStatusListener<WeatherJsonBean>() {
                    @Override
                    public void onResult(AsyncResult.ResultType result, WeatherJsonBean wjson,
                                         Async.LoadedFrom from) {
                        if (result == AsyncResult.ResultType.SUCCESS) {
                            callBack.back(wjson);
                        }
                    }
                });
    }
}
