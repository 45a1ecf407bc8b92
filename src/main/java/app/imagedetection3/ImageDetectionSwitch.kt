/*
 * Write-side counterpart to ImageDetectionState, with one method that turns detection on or off.
 */
package app.imagedetection3

interface ImageDetectionSwitch {

    fun setEnabled(enable: Boolean)

}
