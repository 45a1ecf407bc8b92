/*
 * Serves one image detection either from the remote source or from the cache, chosen on each call
 * by shouldFetch, and turns any stream error into a single null emission. It also keeps the
 * markers-visible flag under one enum key in a key-value store. Both readers fall back to true
 * before anything is written.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.repositories

import com.telvivel.welvirix.app.hcrefrigerationcontents.data.usersettings.ObjectDetectionStoreKeys
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.cache.ImageDetectionCacheSource
import com.telvivel.welvirix.app.hcrefrigerationcontents.sources.remote.ImageDetectionSource
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import app.imagedetection.DImageDetection as ImageDetection
import rx.Observable

class ImageDetectionRepoImpl(
    private val imageDetectionSourceCache: ImageDetectionCacheSource,
    private val imageDetectionSourceRemote: ImageDetectionSource,
    private val keyValueStore: KeyValueStore
) : ImageDetectionRepository {
    override fun getRx(haId: String, imageId: String, shouldFetch: Boolean): Observable<ImageDetection?> {
        var source = if (shouldFetch) {
            // The fetched result is not saved anywhere.
            imageDetectionSourceRemote.getRx(haId, imageId).doOnNext { }
        } else {
            // The cache path can keep emitting as the stored detections change.
            imageDetectionSourceCache.getRx(haId, imageId)
        }
        // Any error yields a null detection instead.
        return source.onErrorResumeNext { Observable.just(null)
        }
    }

    override fun deleteImage(imageId: String) {
        imageDetectionSourceRemote.startImageDetectionByImageId(imageId)
    }

    /**
     * Writes under the same key that both readers use, so later reads and observers see this
     * value.
     */
    override fun setMarkersVisible(enable: Boolean) {
        keyValueStore.putBoolean(
            ObjectDetectionStoreKeys.OBJECT_DETECTION_MARKERS_VISIBLE.getKey(),
            enable
        )
    }

    /**
     * The default of true matches isMarkersVisible, so both readers agree before the first write.
     */
    override fun observeMarkersVisible(): Observable<Boolean> =
        keyValueStore.observeBooleanWithDefault(
            ObjectDetectionStoreKeys.OBJECT_DETECTION_MARKERS_VISIBLE.getKey(),
            true
        )

    override fun isMarkersVisible(): Boolean = keyValueStore.getBoolean(
        ObjectDetectionStoreKeys.OBJECT_DETECTION_MARKERS_VISIBLE.getKey(),
        true
    )
}
