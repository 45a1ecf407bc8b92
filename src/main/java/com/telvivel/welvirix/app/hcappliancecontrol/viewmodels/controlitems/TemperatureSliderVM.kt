/*
 * Fixes the control item contract to a nullable SliderModel type argument.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel

interface TemperatureSliderVM : ControlItemVM<SliderModel?>
