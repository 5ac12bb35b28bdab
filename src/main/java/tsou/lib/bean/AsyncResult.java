package tsou.lib.bean;

import java.util.List;

/**
 * A list loaded from the server, with its type in msg.
 */
public class AsyncResult<T> {
    public enum ResultType {
        SUCCESS, FAIL
    }

    public String msg;
    public List<T> list;
}
