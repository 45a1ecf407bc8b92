/*
 * Selects which marker view model supplies markers for detected objects.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.image

enum class MarkerType {
  DEFAULT,
  FEEDBACK,
}
