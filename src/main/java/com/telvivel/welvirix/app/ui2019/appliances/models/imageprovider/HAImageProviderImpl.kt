/*
 * Supplies image-related data for one appliance, identified by haId: an overlay color, a brand
 * logo, asset URIs and a live appliance image. The overlay color and the image are reactive
 * streams built from the injected state sources, while the brand and asset lookups are
 * synchronous. Image keys are built from the appliance type and a key-visual state. They are then
 * resolved to downloaded assets, falling back to the DEFAULT state's image when the requested
 * asset is missing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.graphics.drawable.Drawable
import android.net.Uri
import app.homeappliance.ConnectionStateSource
import app.homeappliance.ServiceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceBrandUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.state.CommonKeyVisualImageState
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.usecases.GetKeyVisualImageStateUC
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.ConnectionState
import com.telvivel.welvirix.core.homeappliance.api.data.ServiceState
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.value.KeyVisualImageState
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

class HAImageProviderImpl(
    private val haId: String,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val getKeyVisualImageStateUC: GetKeyVisualImageStateUC,
    private val getApplianceBrandUC: GetApplianceBrandUC,
    private val getApplianceConnectionStateUC: ConnectionStateSource,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getApplianceServiceStateUC: ServiceStateSource,
    private val getPropertyValueUC: ApplianceTypedReader
) : ApplianceImageProvider {

    /**
     * Emits only after both the error stream and the connection stream have emitted once, then
     * again on any change of either, and consecutive equal colors are dropped.
     */
    override fun getOverlayColor(): Observable<ColorAppValue> {
        return Observable.combineLatest(
            observeErrorState(),
            getApplianceConnectionStateUC.observeConnectionState(haId).asObservableWithDefaults()
        ) { isError, connection ->
            when {
                // Error takes precedence, so an appliance in error while disconnected still gets
                // the error overlay.
                isError -> ColorAppValueAttr(R.attr.errorOverlayColor)
                connection in setOf(ConnectionState.DISCONNECTED, ConnectionState.CONNECTING) -> ColorAppValueAttr(R.attr.onImageOverlayColor)
                else -> ColorAppValueAttr(R.attr.transparent)
            }
        }
            .distinctUntilChanged() as Observable<ColorAppValue>
    }

    override fun getBrandDrawable(): Drawable? {
        val resourceHelper = resourceHelperProvider.resourceHelper
        // If there is no brand, the result is null and no resource lookup happens.
        return getApplianceBrandUC.getBrand(haId)
            ?.let { resourceHelper.getDrawableById(resourceHelper.getBrandLogoRgbId(it)) }
    }

    override fun getAssetUri(key: String): Uri? {
        return resolveAssetUri(key)
    }

    override fun getApplianceImage(): Observable<Uri?> {
        // Each key-visual state becomes an image key, and an unknown appliance type gives a null
        // key, which is emitted as a null Uri instead of failing the stream.
        return getKeyVisualImageStateUC.executeRx(haId)
            .map(this::getImageKey)
            .map {
                when (it) {
                    null -> null
                    else -> resolveAssetUri(it)
                }
            }
    }

    private fun observeErrorState(): Observable<Boolean> {
        val serviceState = getApplianceServiceStateUC.observeServiceState(haId).asObservableWithDefaults()
        val operationState = getPropertyValueUC.observe(haId, "BSH.Common.Status.OperationState", String::class)
        // True when the service state is ERROR or the remote operation state equals the error enum
        // value, with nothing emitted until both sources have emitted.
        return Observable.combineLatest(serviceState, operationState) { state, remoteState ->
            state == ServiceState.ERROR || "BSH.Common.EnumType.OperationState.Error" == remoteState
        }
    }

    private fun getImageKey(state: KeyVisualImageState) =
        getApplianceTypeUC.getApplianceType(haId)?.let {
            formatImageKey(it, state, resourceHelperProvider.resourceHelper)
        }

    /**
     * For example, a type Oven with state value Run gives the key LivingImage.Oven.Run.Image.
     */
    private fun formatImageKey(homeApplianceType: String, state: KeyVisualImageState, resourceHelper: ResourceHelper) =
        resourceHelper.formatString("LivingImage.%s.%s.%s", homeApplianceType, state.value, "Image")

    /**
     * Takes the first asset for this key whose data is non-blank and whose file is downloaded, and
     * parses that data as a Uri.
     */
    private fun findAssetUri(assetKey: String): Uri? = getOtherAssetsUC
        .execute(assetKey, haId)
        .firstOrNull { !it.data.isNullOrBlank() && it.fileDownloaded }
        ?.data?.let { Uri.parse(it) }

    private fun resolveAssetUri(otherAssetKey: String): Uri? {
        var uri = findAssetUri(otherAssetKey)
        if (uri == null) {
            // Falls back to this appliance type's DEFAULT state image, and the result stays null
            // if the type is unknown or that asset is also missing.
            uri = getImageKey(CommonKeyVisualImageState.DEFAULT)?.let { findAssetUri(it) }
        }
        return uri
    }
}
