/*
 * Process-wide holder that hands out a Context and an Activity from a pluggable ContextProvider.
 * The single instance is created eagerly; until setProvider receives a non-null provider,
 * getContext and getActivity return null.
 */
package app.context;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class ContextHolder {
    private ContextProvider provider;

    private static ContextHolder INSTANCE = new ContextHolder();

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }


    public Context getContext() {
        return provider == null ? null : provider.getContext();
    }

    public Activity getActivity() {
        return provider == null ? null : provider.getActivity();
    }

    /**
     * Reads the orientation from the provider's activity resources; with no provider or no
     * activity it returns ORIENTATION_UNDEFINED rather than null.
     */
    public int getOrientation() {
        return provider != null && provider.getActivity() != null
                ? provider.getActivity().getResources().getConfiguration().orientation
                : Configuration.ORIENTATION_UNDEFINED;

    }

    public void setProvider(ContextProvider provider) {
        this.provider = provider;
    }

    public interface ContextProvider {
        Context getContext();

        Activity getActivity();
    }

}
