package app.model

import com.telvivel.welvirix.hcpservice.Point2D

internal fun Point2D.toPoint(): Point {
    return Point(
        x.toDouble(),
        y.toDouble(),
    )
}
