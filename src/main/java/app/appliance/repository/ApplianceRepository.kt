/*
 * Defines appliance lookups by home appliance id, as one-off reads or as Rx Observable streams;
 * getRx just delegates to observeAppliance.
 */
package app.appliance.repository

import appliance.Appliance
import rx.Observable

public interface ApplianceRepository {
    public fun observeAppliance(homeApplianceId: String): Observable<Appliance?>

    public fun observeAppliances(): Observable<List<Appliance>>

    public operator fun get(homeApplianceId: String): Appliance?

    public fun getRx(homeApplianceId: String): Observable<Appliance?> = observeAppliance(homeApplianceId)

    public fun getAll(): List<Appliance>
}
