/*
 * Value object describing a demo appliance by vib, type, brand, image Uri and optional serial
 * number.
 */
package com.telvivel.welvirix.app.services.rest.data

import android.net.Uri

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class DemoApplianceRestData(
    open val vib: String,
    open val type: String,
    open val brand: String,
    open val image: Uri,
    open val serialNumber : String?
)
