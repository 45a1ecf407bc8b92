/*
 * Contract for the refrigeration content notifications, with nothing added to GetNotificationsUC.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications

import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC

interface RefrigerationContentNotificationsUC : GetNotificationsUC
