package com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.markers

/**
 * View model for FeedbackMarkerModel
 */
interface FeedbackMarkerVM : MarkerModelSource
