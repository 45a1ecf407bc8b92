package app.appliance.repository

import appliance.Appliance
import rx.e_2

public interface ApplianceRepository {
    public fun observeAppliance(homeApplianceId: String): e_2<Appliance>

    public fun observeAppliances(): e_2<List<Appliance>>

    /**
     * Nullable result: callers must handle an id that matches no appliance.
     */
    public fun get(homeApplianceId: String): Appliance?

    public fun getAll(): List<Appliance>
}
