/*
 * Turns a jdeferred failure into a call to DocumentAssetService.handleDownloadError, passing on
 * the rejection.
 */
package com.telvivel.welvirix.app.modules.content.settings.appinfo;

import com.telvivel.welvirix.app.services.cache.DocumentAssetService;
import com.telvivel.welvirix.app.services.errors.ServiceError;

import org.jdeferred.FailCallback;

final class FailureCallbackAdapter implements FailCallback {
    private final DocumentAssetService service;

    private FailureCallbackAdapter(DocumentAssetService service) {
        this.service = service;
    }

    static FailCallback create(DocumentAssetService service) {
        return new FailureCallbackAdapter(service);
    }

    @Override
    public void onFail(Object rejection) {
        // The rejection must be a ServiceError; any other type makes this cast throw.
        this.service.handleDownloadError((ServiceError) rejection);
    }
}
