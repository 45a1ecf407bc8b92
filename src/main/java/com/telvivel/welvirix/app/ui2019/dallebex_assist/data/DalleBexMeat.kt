/*
 * Groups a named meat with its sorts, each holding its own temperature levels.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist.data

import androidx.annotation.Keep
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
@Keep
data class DalleBexMeat(val name: String, val sorts: List<DalleBexSort>)
