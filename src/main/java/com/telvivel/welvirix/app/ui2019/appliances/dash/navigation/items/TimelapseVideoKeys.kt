/*
 * Declares one file-private constant holding the timelapse video camera setting key.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

private const val timelapseVideoKey = "BSH.Common.Setting.Camera.001.TimelapseVideoEnabled"
