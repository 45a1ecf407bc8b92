/*
 * Lists the image-detection outcomes that each map to one notification.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.usecases.notifications

enum class NotificationType {
    NO_OBJECTS_IDENTIFIED,
    OCCLUSION_DETECTED
}
