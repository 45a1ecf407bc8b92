/*
 * Maps a user profile map from a REST response onto the User row of an account, loaded by a key
 * derived from the account id or created new. Each field goes through trackChange against its
 * stored value, and the user is linked to the account. Nothing is saved here, so the caller
 * persists the returned user.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.Map;

public class UserMapping2 extends BaseMapping<User, Account> {

    public UserMapping2(DaoManager appContext) {
        super(appContext);
    }

    private User findProfile(String key) {
        return DaoExtensionsKt.loadSafely(this.appContext.getDaoSession().getUserDao(), key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public User map(Object source, Account updateWith) {
        Map<String, Object> sourceMap = (Map<String, Object>) source;
        String userKey = User.identity(updateWith.getAccountId());

        User user = findProfile(userKey);
        if (user == null) {
            user = new User();
            user.setUserKey(userKey);
        }

        // A key missing from the map passes null to trackChange as the new value.
        user.setEmail((String) user.trackChange(user.getEmail(), sourceMap.get("email")));
        user.setFirstName((String) user.trackChange(user.getFirstName(), sourceMap.get("firstname")));
        user.setLastName((String) user.trackChange(user.getLastName(), sourceMap.get("lastname")));
        user.setCountry((String) user.trackChange(user.getCountry(), sourceMap.get("country")));
        // The locale is read from the "language" key.
        user.setLocale((String) user.trackChange(user.getLocale(), sourceMap.get("language")));
        user.setCiamId((String) user.trackChange(user.getCiamId(), sourceMap.get("ciamId")));
        user.setTrackingEnabled((Boolean) user.trackChange(user.getTrackingEnabled(), sourceMap.get("trackingEnabled")));

        String cellphone = (String) user.trackChange(user.getCellPhone(), sourceMap.get("cellphone"));
        user.setCellPhone(cellphone);
        // marketingPermission is stored as the email opt-in flag.
        Boolean marketingPermission = (Boolean) user.trackChange(user.getEmailOptIn(), sourceMap.get("marketingPermission"));
        user.setEmailOptIn(marketingPermission);
        // Unlike the fields above, a missing dataCollection key counts as false rather than null,
        // but a key that is present with a null value still gives null. The result is stored as
        // the push flag.
        Boolean dataCollection = sourceMap.containsKey("dataCollection") ? (Boolean) sourceMap.get("dataCollection") : Boolean.FALSE;
        user.setPushEnabled(user.trackChange(user.getPushEnabled(), dataCollection));
        // marketingNewsletter is stored as the crash reporting flag, with the same false default
        // when the key is absent.
        Boolean newsletter = sourceMap.containsKey("marketingNewsletter") ? (Boolean) sourceMap.get("marketingNewsletter") : Boolean.FALSE;
        user.setCrashReportingEnabled(user.trackChange(user.getCrashReportingEnabled(), newsletter));

        user.setAccount(updateWith);

        return user;
    }
}
