/*
 * Eagerly created, process-wide singleton holding one on/off flag that starts false; the volatile
 * field makes each enable() or disable() visible to other threads.
 */
package state;

/**
 * Singleton holding a volatile on/off flag.
 */
public class ActiveFlag {
    private static ActiveFlag INSTANCE = new ActiveFlag();

    private volatile boolean enabled;

    private ActiveFlag() {
    }

    public static ActiveFlag getInstance() {
        return INSTANCE;
    }

    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
