/*
 * Extends ControlDialogViewModel with one accessor for a cooking-zone selector, which
 * EditTextDialogViewModel implements.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel;

public interface ZoneApplianceViewModel extends ControlDialogViewModel {
    CookingZoneSelectorViewModel getZoneSelector();
}
