// Stand-in for the UserProfile extension of the Adobe Experience Platform Mobile SDK, which no registry
// serves here. Registering it records it with the MobileCore stand-in.
package com.adobe.marketing.mobile;

public final class UserProfile {
    public static final String EXTENSION_NAME = "com.adobe.module.userprofile";

    private UserProfile() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension(EXTENSION_NAME);
    }
}
