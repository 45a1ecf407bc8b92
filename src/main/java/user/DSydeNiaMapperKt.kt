/*
 * Maps a SydeNia to a DSydeNia by copying each of its four getter results into the matching field.
 */
package user

import com.telvivel.welvirix.app.model.dao.SydeNia

fun SydeNia.toDSydeNia(): DSydeNia =
    DSydeNia(
        hcId = getUserId(),
        firstName = getFirstName(),
        lastName = getLastName(),
        isSuperUser = getSuperUser()
    )
