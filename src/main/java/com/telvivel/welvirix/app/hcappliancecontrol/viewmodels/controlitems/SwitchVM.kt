/*
 * Fixes the control item contract to a nullable SwitchModel type argument.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import app.ui.SwitchModel

interface SwitchVM : ControlItemVM<SwitchModel?>
