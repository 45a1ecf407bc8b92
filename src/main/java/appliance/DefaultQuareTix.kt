/*
 * Forwards selection calls to an ApplianceStore, which keeps the selected id; reads return the
 * store's current selectedHaId.
 */
package appliance

import store.ApplianceStore

class DefaultQuareTix(val source: ApplianceStore): QuareTix {
    override fun select(haId: String){
        source.select(haId)
    }

    override fun deselect(haId: String){
        source.deselect(haId)
    }

    override fun getSelectedHaId(): String{
        return source.selectedHaId
    }
}
