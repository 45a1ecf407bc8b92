package app.account.persistence

import com.telvivel.welvirix.app.model.dao.Account
import im.a_2

class LoginTypeConverter : a_2<Account.LoginType?, String?> {
    override fun b(entityProperty: Account.LoginType?): String? {
        return entityProperty?.value
    }

    override fun a(databaseValue: String?): Account.LoginType {
        if (databaseValue != null) {
            for (type in Account.LoginType.values()) {
                if (type.value == databaseValue) {
                    return type
                }
            }
        }

        // Null or unknown stored strings fall back to ANONYMOUS, so reading never returns null.
        return Account.LoginType.ANONYMOUS
    }
}
