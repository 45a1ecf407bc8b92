/*
 * Turns a server response map into ADRSPairingData by copying only its "adrsAuthUrl" string, after
 * passing the map through DataChecks.getMap; an absent key leaves the URL null.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.util.DataChecks;
import com.telvivel.welvirix.app.services.rest.data.ADRSPairingData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdrsPairingMapper implements ResponseMapper<ADRSPairingData, Void> {
    private static final Logger logger = LoggerFactory.getLogger(AdrsPairingMapper.class);

    @Override
    public ADRSPairingData map(Object o, Void v) {
        // The unchecked cast expects a string-keyed map as input, and the Void context argument is
        // ignored.
        Map<String, Object> map = DataChecks.getMap(logger, (Map<String, Object>) o);
        ADRSPairingData adrsPairingData = new ADRSPairingData();
        adrsPairingData.setAdrsAuthUrl((String) map.get("adrsAuthUrl"));
        return adrsPairingData;
    }
}
