package callbacks;

import java.util.Map;
import java.util.HashMap;

/**
 * Alert listeners by alert tag, for alerts that are recreated (after a configuration change) and
 * pick up the listeners of the alert they replace. Alerts sharing a tag share one entry; used
 * from the main thread only.
 */
public final class CallbackRegistry {

    public static final Map<String, CallbackState> callbacks = new HashMap<>();

    private CallbackRegistry() {
    }
}
