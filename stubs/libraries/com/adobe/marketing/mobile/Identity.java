// Stand-in for the Identity extension of the Adobe Experience Platform Mobile SDK, which no registry
// serves here. Registering it records it with the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Identity {
    public static final String EXTENSION_NAME = "com.adobe.module.identity";

    private Identity() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension(EXTENSION_NAME);
    }

    /**
     * Calls back with the URL as given: the stand-in has no visitor id to append.
     */
    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call(baseURL);
        }
    }
}
