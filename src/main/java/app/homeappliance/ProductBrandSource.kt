package app.homeappliance

import com.telvivel.welvirix.core.homeappliance.api.data.ProductBrand
import kotlinx.coroutines.flow.Flow

/**
 * Interface to obtain the product brand of the home appliance.
 *
 * This abstraction allows components to access the appliance product brand either synchronously
 * (snapshot) or reactively (observe-flow).
 */
interface ProductBrandSource {
    /**
     * Returns the product brand for the specified appliance ID. This is the synchronous variant
     * that returns a snapshot value.
     *
     * @param haId The unique identifier of the home appliance.
     * @return The appliance's ProductBrand, or null.
     */
    fun getProductBrand(haId: String): ProductBrand?

    /**
     * Returns a flow that observes the product brand for the specified appliance ID. This is the
     * reactive variant.
     *
     * @param haId The unique identifier of the home appliance.
     * @return A flow containing the appliance's ProductBrand.
     */
    fun observeProductBrand(haId: String): Flow<ProductBrand?>
}
