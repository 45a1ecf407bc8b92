/*
 * Shared observable properties through which permission steps read and write the country code,
 * section visibility and the three permission choices.
 */
package permissions;

import app.properties.BaseProperty;

public interface PermissionState {
    BaseProperty<String> getCountryCode();

    BaseProperty<Boolean> getDataCollection();

    BaseProperty<Boolean> getSectionVisible();

    BaseProperty<Boolean> getMarketingPermission();

    BaseProperty<Boolean> getMarketingNewsletter();
}
