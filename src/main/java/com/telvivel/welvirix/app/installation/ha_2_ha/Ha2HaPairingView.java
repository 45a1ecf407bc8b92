package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.view.View;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.installation.StepsView;

/**
 * Host of the pairing steps. Its models may be null, so steps must check for null.
 */
public interface Ha2HaPairingView extends StepsView {
    @Nullable
    Ha2HaPairingModels getPairingModels();

    // The pairing steps call the host's buttons by these names: the main button is the next
    // button, the secondary button and the help link the internal link, close the navigation
    // bar's left button.
    default void setTitle(String title) { setNavigationTitle(title); }
    default void setButtonText(String text) { setNextText(text); }
    default void setActionVisible(boolean visible) { setNextVisible(visible); }
    default void setFinishEnabled(boolean enabled) { setNextEnabled(enabled); }
    default void setSecondaryButtonText(String text) { setInternalLinkText(text); }
    default void setSecondaryClickListener(View.OnClickListener listener) { setInternalLinkClickListener(listener); }
    default void setSecondaryActionVisible(boolean visible) { setInternalLinkVisible(visible); }
    default void setHelpText(String text) { setInternalLinkText(text); }
    default void setHelpVisible(boolean visible) { setInternalLinkVisible(visible); }
    default void setCloseClickListener(View.OnClickListener listener) { setNavigationLeftClickListener(listener); }
    default void setBackAction(View.OnClickListener listener) { setBackClickListener(listener); }
    // The steps host has no skip button.
    default void setSkipVisible(boolean visible) { }
    default void setSkipAvailable(boolean available) { }
}
