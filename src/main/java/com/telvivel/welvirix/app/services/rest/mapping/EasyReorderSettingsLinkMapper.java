/*
 * Reads "settingsLink" and "accessToken" from the nested "data" map of a response into
 * EasyReorderServiceSettingsLinkData; map delegates to mapSettings and ignores its second
 * argument.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceSettingsLinkData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.text.TextUtils.isEmpty;
import static com.telvivel.welvirix.app.util.DataChecks.check;

public class EasyReorderSettingsLinkMapper implements ResponseMapper {

    private static final Logger logger = LoggerFactory.getLogger(EasyReorderSettingsLinkMapper.class);

    @Override
    public Object map(Object o, Object o2) {
        return mapSettings(o, o2);
    }

    public EasyReorderServiceSettingsLinkData mapSettings(Object o, Object o2) {
        Map in = (Map) o;

        check(logger, () -> (in != null), true,"The data supplied to the mapping is null.");

        // Both fields sit under "data", not at the top level of the response.
        Map data = (Map) in.get("data");

        check(logger, () ->(data != null), true,"The data supplied to the mapping does not contain a \"data\" field. Data: {}", in);

        // Both values are read before one combined check, which requires each to be non-null and
        // non-empty; e.g. a present link with an empty token fails.
        String settingsLink = (String) data.get("settingsLink");
        String accessToken = (String) data.get("accessToken");

        // only the keys are logged, the map holds the access token
        check(logger, () ->(!isEmpty(settingsLink) && !isEmpty(accessToken)), true, "The data supplied to the mapping does not contain \"settingsLink\"" +
                " or \"accessToken\" data or one of the values is empty. Data: {}", data.keySet());

        // The constructor takes the link first and the token second.
        EasyReorderServiceSettingsLinkData settingsLinkData = new EasyReorderServiceSettingsLinkData(settingsLink, accessToken);

        return settingsLinkData;
    }
}
