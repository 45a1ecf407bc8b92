package app.state;

/**
 * Base of the objects (view models) that keep their state in public property fields of
 * {@code app.properties}; {@code app.bindings.android.BundleStateSaver} saves and restores them.
 */
public abstract class PropertyHolder {
}
