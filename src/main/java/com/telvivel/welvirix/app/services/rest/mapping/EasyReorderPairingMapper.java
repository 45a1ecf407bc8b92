/*
 * Extracts the "authUrl" from a pairing response into EasyReorderServicePairingData; map only
 * delegates to the typed method, and the second argument is ignored.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.EasyReorderServicePairingData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.text.TextUtils.isEmpty;
import static com.telvivel.welvirix.app.util.DataChecks.getMap;

public class EasyReorderPairingMapper implements ResponseMapper {

    private static final Logger logger = LoggerFactory.getLogger(EasyReorderPairingMapper.class);

    @Override
    public Object map(Object o, Object o2) {
        return mapPairingData(o, o2);
    }

    public EasyReorderServicePairingData mapPairingData(Object o, Object o2) {
        Map in = (Map) o;

        // A null input is logged and raised as a RuntimeException before getMap is reached.
        if (in == null) {
            logger.error("The data supplied to the mapping is null.");
            throw new RuntimeException("Input Data not invalid.");
        }

        Map<String, Object> map = getMap(logger, in);
        String authUrl = (String) map.get("authUrl");

        // isEmpty covers both a missing key and an empty string; in either case the whole map is
        // logged and a RuntimeException is thrown.
        if (isEmpty(authUrl)) {
            logger.error("The data supplied to the mapping does not contain \"authUrl\" data or the" +
                    "value is empty. Data: {}", map);
            throw new RuntimeException("Input Data not invalid.");
        }

        EasyReorderServicePairingData data = new EasyReorderServicePairingData(authUrl);
        return data;
    }

}
