/*
 * Produces a repeatedly re-emitted, formatted timestamp for a media item, relative to the current
 * calendar from the view model's date-time provider.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import app.media.MediaItem
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.utilities.extensions.countUp
import rx.Observable

private class ImageMediaVMImplTimestampLambda(
    private val viewModel: ImageMediaVMImpl
) : (Pair<MediaItem, String>?, String?) -> Observable<StringAppValue?> {

    override fun invoke(
        mediaInfo: Pair<MediaItem, String>?,
        haId: String?
    ): Observable<StringAppValue?> {
        // Re-formats the media timestamp relative to the current time on every tick.
        return Observable.just(0).countUp(viewModel.scheduler).map {
            // Only the media item is taken from the pair; the paired string is not used.
            val mediaItem = mediaInfo?.first
            // Without a media item or an appliance id, each emission is null instead of the stream
            // failing.
            if (mediaItem != null && haId != null)
                viewModel.timeStampFormatter.formatTimeStamp(
                    haId,
                    viewModel.dateTimeProvider.currentCalendar(),
                    mediaItem.timestamp
                )
            else {
                null
            }
        }
    }

}
