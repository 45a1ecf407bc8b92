/*
 * Fixes ZoneSource to the hob ZoneViewModel type without adding any members of its own.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import com.telvivel.welvirix.app.modules.homeappliance.hob2.ZoneViewModel;

public interface ZoneSelector extends ZoneSource<ZoneViewModel> {
}
