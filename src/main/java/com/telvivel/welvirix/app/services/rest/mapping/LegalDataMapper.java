/*
 * Reads legal document data from a response map into a LegalData with the html and pdf links and a
 * version.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import static com.telvivel.welvirix.app.util.DataChecks.getMap;

import com.telvivel.welvirix.app.services.rest.data.LegalData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LegalDataMapper implements ResponseMapper<LegalData, Void> {

    private static final Logger LOG = LoggerFactory.getLogger(LegalDataMapper.class);

    @Override
    public LegalData map(Object rawData, Void aVoid) {
        Map<String, Object> data = (Map<String, Object>) rawData;

        // A response wrapped under "data" is first unwrapped with getMap; otherwise the map itself
        // is read.
        if(data.containsKey("data")) {
            data = getMap(LOG, (Map<String,Object>) rawData);
        }

        LegalData result = new LegalData();

        result.setHtmlURL((String) data.get("html"));
        result.setPdfURL((String) data.get("pdf"));
        // An absent version becomes 0; a present one must be an Integer.
        result.setVersion((data.get("version") != null) ? (int)data.get("version") : 0);

        return result;
    }
}
