/*
 * Immutable holder for one product selection link, passed to the constructor and returned
 * unchanged by its getter; null is stored as given.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class EasyReorderServiceProductSelectionLinkData {
    private final String productSelectionLink;

    public EasyReorderServiceProductSelectionLinkData(String productSelectionLink) {
        this.productSelectionLink = productSelectionLink;
    }

    public String getProductSelectionLink() {
        return this.productSelectionLink;
    }
}
