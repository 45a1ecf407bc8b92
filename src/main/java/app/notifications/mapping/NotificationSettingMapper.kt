package app.notifications.mapping

import app.notification.category.NotificationCategory
import com.telvivel.welvirix.app.model.dao.PushNotificationCategory
import com.telvivel.welvirix.app.services.mapping.ModelMapper

/**
 * Mapper implementation to convert the [PushNotificationCategory] list
 * to a NotificationCategory list.
 */
class NotificationSettingMapper :
    ModelMapper<List<PushNotificationCategory>, List<NotificationCategory>> {

    /**
     * map the source model to the target
     */
    override fun map(model: List<PushNotificationCategory>): List<NotificationCategory> {
        // The source has no appliance id, so every category gets an empty haId. Order and count
        // are kept.
        return model.map { NotificationCategory("", it.categoryKey, it.enabled) }
    }
}
