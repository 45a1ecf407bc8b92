package app.notifications.mapping

import app.notification.category.NotificationCategory
import com.telvivel.welvirix.app.model.dao.NotificationCategoryInApp
import com.telvivel.welvirix.app.services.mapping.ModelMapper

/**
 * Mapper implementation to convert the [NotificationCategoryInApp] list
 * to a NotificationCategory list.
 */
class ApplianceNotificationMapper :
    ModelMapper<List<NotificationCategoryInApp>, List<NotificationCategory>> {

    /**
     * map the source model to the target
     */
    override fun map(model: List<NotificationCategoryInApp>): List<NotificationCategory> {
        // Produces one category per input, in the same order, and carries haId over. Empty input
        // gives an empty list.
        return model.map { NotificationCategory(it.haId, it.name, it.isEnabled) }
    }
}
