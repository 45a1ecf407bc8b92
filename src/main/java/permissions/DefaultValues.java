package permissions;

import java.util.Objects;

/**
 * Null fallback helper used by {@link RegisterPermissionsViewModel}.
 */
public final class DefaultValues {

    /**
     * Returns obj when it is non-null; otherwise returns defaultObj, which must be non-null or a
     * NullPointerException is thrown.
     */
    public static <T> T orDefault(T obj, T defaultObj) {
        return (obj != null) ? obj : Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
