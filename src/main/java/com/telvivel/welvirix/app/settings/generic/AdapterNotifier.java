/*
 * Wraps a settings list adapter in a Runnable whose run calls notifyDataSetChanged, so the refresh
 * can be posted to the UI thread with runOnUiThread.
 */
package com.telvivel.welvirix.app.settings.generic;

final class AdapterNotifier implements Runnable {
    private final GenericSettingsFragment.GenericListAdapter adapter;

    private AdapterNotifier(GenericSettingsFragment.GenericListAdapter adapter) {
        this.adapter = adapter;
    }

    static Runnable forAdapter(GenericSettingsFragment.GenericListAdapter adapter) {
        return new AdapterNotifier(adapter);
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
