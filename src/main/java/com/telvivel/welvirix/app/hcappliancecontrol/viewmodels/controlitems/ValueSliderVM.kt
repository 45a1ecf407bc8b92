/*
 * Fixes the control item contract to a non-null SliderModel type argument.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel

interface ValueSliderVM : ControlItemVM<SliderModel>
