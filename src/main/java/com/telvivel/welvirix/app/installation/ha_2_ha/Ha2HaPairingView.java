package com.telvivel.welvirix.app.installation.ha_2_ha;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.installation.StepsView;

/**
 * Host of the pairing steps. Its models may be null, so steps must check for null.
 */
public interface Ha2HaPairingView extends StepsView {
    @Nullable
    Ha2HaPairingModels getPairingModels();
}
