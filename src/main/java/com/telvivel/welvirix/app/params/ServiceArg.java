/*
 * Wraps a ServiceError in a final field so it can be handed around as a Param.
 */
package com.telvivel.welvirix.app.params;

import com.telvivel.welvirix.app.services.errors.ServiceError;

public class ServiceArg implements Param {

    private final ServiceError service;

    public ServiceArg(ServiceError service) {
        this.service = service;
    }

    public ServiceError getService() {
        return service;
    }
}
