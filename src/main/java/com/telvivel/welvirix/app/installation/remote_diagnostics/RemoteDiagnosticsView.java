/*
 * Steps host that also hands its remote diagnostics view model to the step fragments.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import com.telvivel.welvirix.app.installation.StepsView;

public interface RemoteDiagnosticsView extends StepsView
{

	RemoteDiagnosticsAccessViewModel getViewModel();
}
