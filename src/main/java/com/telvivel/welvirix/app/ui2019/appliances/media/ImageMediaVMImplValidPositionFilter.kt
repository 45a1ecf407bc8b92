/*
 * Maps true to the fixed position string and false to null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

private class ImageMediaVMImplValidPositionFilter(
    private val position: String
) : (Boolean) -> String? {

    override fun invoke(hasProperty: Boolean) =
        if(hasProperty) position else null
}
