package com.telvivel.welvirix.app.services.rest.mapping;

import android.text.TextUtils;

import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceShopLinkData;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mapper for mapping the response of the easy reorder service rest service calls into the client side data class.
 */
public class EasyReorderServiceShopLinkMapper implements ResponseMapper {
    private static final Logger LOG = LoggerFactory.getLogger(EasyReorderServiceShopLinkMapper.class);

    @Override
    public Object map(Object orig, Object orig2) {
        // Delegates to the typed method so callers that only know the raw interface still get a
        // shop link object.
        return mapShopLink(orig, orig2);
    }

    /**
     * Map a received request for the easy reorder service shop link into the corresponding data class.
     *
     * @param orig
     *          The portion of the data object received from the server that needs to be mapped.
     *
     * @param orig2
     *          Not used by this mapping.
     *
     * @return
     *          The extracted shop link data from the received portion.
     */
    public EasyReorderServiceShopLinkData mapShopLink(Object orig, Object orig2) {
        Map<String, Object> onlineShopData = (Map<String, Object>) orig;
        // The null check runs before getMap so a missing payload is reported with its own message
        // rather than failing inside the unwrap.
        DataChecks.check(LOG, () -> onlineShopData != null, true, "The data supplied to the mapping is null.");
        Map<String, Object> shopData = DataChecks.getMap(LOG, onlineShopData);

        // Both values are read as strings; a non-string value in the map fails the cast here,
        // before the emptiness check is reached.
        String shopUrl = (String) shopData.get("shopUrl");
        String accessToken = (String) shopData.get("accessToken");

        // Both fields must be non-empty; an empty string counts the same as a missing key.
        DataChecks.check(
                LOG,
                () -> !TextUtils.isEmpty(shopUrl) && !TextUtils.isEmpty(accessToken),
                true,
                "The data supplied to the mapping does not contain \"shopUrl\" or \"accessToken\" data or one of "
                        + "the values is empty. Keys: {}",
                shopData.keySet());

        // Only reached after both checks pass, so the returned object always holds the two values
        // read above.
        return new EasyReorderServiceShopLinkData(shopUrl, accessToken);
    }
}
