/*
 * Callback pair with no arguments, signalling a start and a stop.
 */
package app.callbacks;

public interface ActionCallback {
    void onStart();

    void onStop();
}
