package app.notifications.mapping

import app.notification.category.NotificationCategory
import com.telvivel.welvirix.app.model.dao.NotificationCategoryPush
import com.telvivel.welvirix.app.services.mapping.ModelMapper

/**
 * Mapper implementation to convert the [NotificationCategoryPush] list
 * to a NotificationCategory list.
 */
class NotificationStateMapper :
    ModelMapper<List<NotificationCategoryPush>, List<NotificationCategory>> {

    /**
     * map the source model to the target
     */
    override fun map(model: List<NotificationCategoryPush>): List<NotificationCategory> {
        // Reads enabled rather than isEnabled, keeps haId, and preserves input order and count.
        return model.map { NotificationCategory(it.haId, it.name, it.enabled) }
    }
}
