/*
 * Declares a stream of poses for an haId, whose values may be null.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.usecases

import kotlinx.coroutines.flow.Flow
import app.model.Pose

interface MapSnapshotSource {
    fun observeMapSnapshot(haId: String): Flow<Pose?>
}
