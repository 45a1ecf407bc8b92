/*
 * Contract for supplying smart silence mode notifications through the generic notifications use
 * case.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.usecases

import com.telvivel.welvirix.app.hclocalnotifications.usecases.GetNotificationsUC

interface SmartSilenceModeNotificationsUC : GetNotificationsUC
