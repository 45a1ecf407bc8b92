/*
 * Fixes the control item contract to a NotificationHintModel type argument.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import notifications.NotificationHintModel

interface RadioSelectVM : ControlItemVM<NotificationHintModel>
