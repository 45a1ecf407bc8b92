/*
 * Maps account login types to and from their string value for greenDAO storage.
 */
package app.account.persistence

import com.telvivel.welvirix.app.model.dao.Account
import org.greenrobot.greendao.converter.PropertyConverter

class LoginTypeConverter : PropertyConverter<Account.LoginType?, String?> {
    override fun convertToDatabaseValue(entityProperty: Account.LoginType?): String? {
        return entityProperty?.value
    }

    override fun convertToEntityProperty(databaseValue: String?): Account.LoginType {
        // A null or unmatched stored string reads back as ANONYMOUS, so a null login type written
        // as null also comes back as ANONYMOUS.
        if (databaseValue != null) {
            for (type in Account.LoginType.values()) {
                if (type.value == databaseValue) {
                    return type
                }
            }
        }

        return Account.LoginType.ANONYMOUS
    }
}
