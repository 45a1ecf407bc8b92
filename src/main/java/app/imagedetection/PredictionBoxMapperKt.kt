/*
 * Converts DAO prediction boxes into DPredictionBox values, one for one and in list order, so an
 * empty list gives an empty list.
 */
package app.imagedetection

import com.telvivel.welvirix.app.model.dao.PredictionBox as DaoPredictionBox

fun List<DaoPredictionBox>.toPredictionBoxes() =
    map {
        it.toPredictionBox()
    }

fun DaoPredictionBox.toPredictionBox(): DPredictionBox = DPredictionBox(
    id = primaryKey,
    name = label,
    xMax = confidence.toDouble(),
    xMin = lowerBound.toDouble(),
    yMax = upperBound.toDouble(),
    yMin = expectedValue.toDouble()
)
