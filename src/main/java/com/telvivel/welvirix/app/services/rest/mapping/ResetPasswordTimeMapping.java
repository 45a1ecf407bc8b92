/*
 * Builds a ResetPasswordTimeData from a response body and fills only its lock time.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.ResetPasswordTimeData;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResetPasswordTimeMapping implements ResponseMapper<ResetPasswordTimeData, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(ResetPasswordTimeMapping.class);

    @Override
    public ResetPasswordTimeData map(Object o, Void param) {
        ResetPasswordTimeData data = new ResetPasswordTimeData();
        // A null body returns an empty object instead of failing. A body without lockTime also
        // leaves the lock time unset.
        if (o != null) {
            Map<String, Object> map = DataChecks.getMap(LOG, (Map<String, Object>) o);

            if (map.containsKey("lockTime")) {
                data.setLockTime((String)(map.get("lockTime")));
            }
        }

        return data;
    }
}
