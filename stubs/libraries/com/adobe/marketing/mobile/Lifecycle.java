// Stand-in for the Lifecycle extension of the Adobe Experience Platform Mobile SDK, which no registry
// serves here. Registering it records it with the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    public static final String EXTENSION_NAME = "com.adobe.module.lifecycle";

    private Lifecycle() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension(EXTENSION_NAME);
    }
}
