/*
 * Base for the flow's steps: it ties the step fragment to the Ha2HaPairingView host type and
 * forwards the host's pairing models, which may be null.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.installation.BaseStepFragment;

abstract public class Ha2HaPairingStepFragment extends BaseStepFragment<Ha2HaPairingView> {

    @Nullable
    public Ha2HaPairingModels getPairingModels() {
        return host.getPairingModels();
    }

    @Override
    protected Class<Ha2HaPairingView> getActivityClass() {
        return Ha2HaPairingView.class;
    }
}
