/*
 * Converts a service Line2D into a Line by mapping both endpoints through toPoint.
 */
package app.model

import com.telvivel.welvirix.hcpservice.Line2D

internal fun Line2D.toLine(): Line {
    return Line(
        start.toPoint(),
        end.toPoint(),
    )
}
