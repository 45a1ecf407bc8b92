package viewport;

/**
 * Told when the user starts to scroll the time line (by dragging it or with its back and forth
 * buttons), so that the owner can refresh what it shows.
 */
public interface ApplianceViewModel {

    void onScrollStart();
}
