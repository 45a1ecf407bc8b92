/*
 * Copies the "ddf" and "fmf" strings of a response map into DDFData as its two paths, after
 * passing the map through DataChecks.getMap; an absent key leaves that path null, and the Void
 * argument is unused.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.util.DataChecks;
import com.telvivel.welvirix.app.services.rest.data.DDFData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DdfMapper implements ResponseMapper<DDFData, Void> {

    private static final Logger logger = LoggerFactory.getLogger(DdfMapper.class);

    @Override
    public DDFData map(Object o, Void v) {
        Map<String, Object> map = DataChecks.getMap(logger, (Map<String, Object>) o);
        DDFData ddfData = new DDFData();
        ddfData.setDdfPath((String) map.get("ddf"));
        ddfData.setFmfPath((String) map.get("fmf"));
        return ddfData;
    }
}
