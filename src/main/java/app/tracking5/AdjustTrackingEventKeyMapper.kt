/*
 * Translates internal event names from TrackingEventNames into Adjust event tokens, using the
 * appStoreREU value of the matching AdjustEventId.
 */
package app.tracking5

import com.telvivel.welvirix.app.tracking.attribution.AdjustEventId

class AdjustTrackingEventKeyMapper : TrackingEventKeyMapper {

    private val eventIds: Map<String, AdjustEventId> = mapOf(
        TrackingEventNames.ADD_DEMO_APPLIANCE_EVENT to AdjustEventId.ADD_DEMO_APPLIANCE,
        TrackingEventNames.LOGIN_EVENT to AdjustEventId.LOGIN,
        TrackingEventNames.SUCCESSFUL_PAIRING_EVENT to AdjustEventId.SUCCESSFUL_PAIRING,
        TrackingEventNames.TEASER_CLICK_EVENT to AdjustEventId.TEASER_CLICK,
        TrackingEventNames.REGISTRATION_CLICK_EVENT to AdjustEventId.REGISTRATION_CLICK
    )

    /**
     * Any name outside the five map entries, such as the value of USER_ID_KEY, yields null, which
     * AdjustTrackingManager logs and skips.
     */
    override fun mapEventKey(trackingEvent: String): String? {
        return eventIds[trackingEvent]?.appStoreREU

    }

}
