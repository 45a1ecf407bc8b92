package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.TokenData;
import com.telvivel.welvirix.app.util.DataChecks;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps a token response. The hcId is set only when its key is present, and the token and the
 * refresh token are null when their keys are absent.
 */
public class TokenMapping implements ResponseMapper<TokenData, Void> {
    private static final Logger LOG = LoggerFactory.getLogger(TokenMapping.class);

    @Override
    public TokenData map(Object responseBody, Void param) {
        Map<String, Object> map = DataChecks.getMap(LOG, (Map<String, Object>) responseBody);
        TokenData response = new TokenData();
        response.setToken((String) map.get("token"));
        response.setRefreshToken((String) map.get("refreshToken"));
        if (map.containsKey("hcId")) {
            response.setHcId((String) map.get("hcId"));
        }
        return response;
    }
}
