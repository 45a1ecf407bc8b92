/*
 * Names one sort of a meat and lists the temperature levels offered for it.
 */
package com.telvivel.welvirix.app.ui2019.dallebex_assist.data

import androidx.annotation.Keep
import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
@Keep
data class DalleBexSort(val name: String, val levels: List<DalleBexLevel>)
