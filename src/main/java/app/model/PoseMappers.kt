package app.model

import com.telvivel.welvirix.hcpservice.Pose2D

internal fun Pose2D.toPose(): Pose {
    return Pose(
        x.toDouble(),
        y.toDouble(),
        angle.toDouble(),
    )
}
