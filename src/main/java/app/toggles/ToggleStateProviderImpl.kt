/*
 * Builds a map of toggle states ordered by title, leaving out TEST_TOGGLE. associateWith keeps
 * insertion order, so the sorted order survives into the map that the describer prints.
 */
package app.toggles

import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle

class ToggleStateProviderImpl(private val isFeatureToggleEnabledUC: FeatureToggleChecker) : ToggleStateProvider {
    override fun getToggleStates(): Map<FeatureToggle, Boolean> {
        // The checker is queried once per toggle, at the time of the call.
        return FeatureToggle.values()
            .filterNot { it == FeatureToggle.TEST_TOGGLE }
            .sortedWith(ToggleComparator())
            .associateWith { isFeatureToggleEnabledUC.isEnabled(it) }
    }

    /**
     * Orders by title only; sortedWith is stable, so toggles with equal titles stay in enum order.
     */
    private class ToggleComparator : Comparator<FeatureToggle> {
        override fun compare(o1: FeatureToggle, o2: FeatureToggle): Int {
            return compareValues(o1.title, o2.title)
        }
    }
}
