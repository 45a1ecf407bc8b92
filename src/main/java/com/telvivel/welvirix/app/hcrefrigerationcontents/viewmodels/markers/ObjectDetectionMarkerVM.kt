/*
 * Marker model source contract for plain object-detection markers.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers

interface ObjectDetectionMarkerVM : MarkerModelSource
