/*
 * Reads the bundled push-notification JSON asset and answers questions about it. loadSettings
 * returns the list of settings groups under "data". The other methods take one group map and an
 * appliance type code: whether the group is on by default for that type, and which notification
 * keys apply to it. Gson parses into plain maps and lists, so each accessor casts the values it
 * reads.
 */
package com.telvivel.welvirix.app.modules.content.settings.pushnotifications;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.Map;

public class PushNotificationSettingsLoader {

    private static final String settingsFilePath = "settings/PushNotificationSettings.json";
    private static final String dataKey = "data";
    private static final String defaultOnHomeApplianceTypesKey = "defaultOnHomeApplianceTypes";
    private static final String pushNotificationsKey = "pushNotifications";
    private static final String homeApplianceTypesKey = "homeApplianceTypes";
    private static final String keyName = "key";

    private final ResourceHelper resourceHelper;

    public PushNotificationSettingsLoader(ResourceHelper resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    /**
     * The whole asset is read and parsed again on every call, so each caller receives its own
     * separate list of maps.
     */
    public List<Map<String, Object>> loadSettings() {
        byte[] data = resourceHelper.readAssetBytes(settingsFilePath);
        String s = new String(data);
        Map<String, List<Map<String, Object>>> json = new GsonBuilder().create().fromJson(s, Map.class);
        return json.get(dataKey);
    }

    /**
     * Returns every notification key of every group that is on by default for the type, in group
     * order; groups that are off by default add nothing.
     */
    public List<String> getKeysForHomeAppliance(List<Map<String, Object>> rawJsonSettings, String groupCode) {
        return CollectionUtils.flatMapNonNull(rawJsonSettings, group -> {
            List<String> result = CollectionUtils.listOf();
            if (isDefaultOnForHomeAppliance(groupCode, group)) {
                result.addAll(collectNotificationKeys(groupCode, group));
            }
            return result;
        });
    }

    public boolean isDefaultOnForHomeAppliance(String groupCode, Map<String, Object> group) {
        return ((List<String>)group.get(defaultOnHomeApplianceTypesKey)).contains(groupCode);
    }

    /**
     * Returns the "key" of each notification in the group whose homeApplianceTypes includes the
     * code, in order. Example: entries for types [t1] and [t2] with code t2 give just the second
     * key.
     */
    public List<String> collectNotificationKeys(String groupCode, Map<String, Object> group) {
        return CollectionUtils.mapNotNull((List<Map<String, Object>>)group.get(pushNotificationsKey), notification ->
                ((List<String>)notification.get(homeApplianceTypesKey)).contains(groupCode) ? (String) notification.get(keyName) : null);
    }
}
