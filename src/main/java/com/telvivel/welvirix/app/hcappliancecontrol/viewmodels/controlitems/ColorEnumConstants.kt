/*
 * Holds a file-private string constant for a not-set colour enum value.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

private const val NOT_SET_COLOR = "BSH.Common.EnumType.Color.NotSet"
