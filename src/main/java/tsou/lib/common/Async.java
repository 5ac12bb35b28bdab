/*
 * Callback contract for loads: a result type, the parsed data and where it came from.
 */
package tsou.lib.common;

import tsou.lib.bean.AsyncResult;

public interface Async {
    enum LoadedFrom {
        NET
    }

    interface TaskStatusListener<T> {
        void onResult(AsyncResult.ResultType result, T data, LoadedFrom from);
    }
}
