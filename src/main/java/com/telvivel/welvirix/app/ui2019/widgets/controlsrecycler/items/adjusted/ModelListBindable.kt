/*
 * A contract for views that take a whole list of identifiable models in one setModels call.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.adjusted

interface ModelListBindable<T: IdentifiableItem> {
    fun setModels(models: List<T>)
}
