package tsou.lib.base;

import java.io.Serializable;

/**
 * Base of the beans that Gson fills from the server. Serializable, so beans travel as intent
 * extras.
 */
public class TsouBean implements Serializable {
}
