/*
 * Copies errorCode, data and description from an error response map into a new RestError, without
 * validation.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.RestError;

import java.util.Map;

public class RestErrorMapper implements Mapper<RestError, Void>
{
    @Override
    public RestError map(Object o, Void params)
    {
        final Map<String, Object> data = (Map<String, Object>) o;

        final RestError error = new RestError();
        // errorCode must be an Integer when present; a missing code stays null.
        error.setErrorCode(data.get("errorCode") != null ? (Integer) data.get("errorCode") : null);
        error.setData((String) data.get("data"));
        error.setDescription((String) data.get("description"));

        return error;
    }
}
