/*
 * Common base for Wi-Fi help step fragments; it reports StepsView as its activity class to
 * BaseStepFragment.
 */
package com.telvivel.welvirix.app.installation.wifihelp;

import com.telvivel.welvirix.app.installation.BaseStepFragment;
import com.telvivel.welvirix.app.installation.StepsView;

public class WiFiHelpBaseFragment extends BaseStepFragment {

    @Override
    protected Class getActivityClass() {
        return StepsView.class;
    }
}
