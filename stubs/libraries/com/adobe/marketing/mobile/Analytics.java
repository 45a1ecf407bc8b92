// Stand-in for the Analytics extension of the Adobe Experience Platform Mobile SDK, which no registry
// serves here. Registering it records it with the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Analytics {
    public static final String EXTENSION_NAME = "com.adobe.module.analytics";

    private Analytics() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension(EXTENSION_NAME);
    }
}
