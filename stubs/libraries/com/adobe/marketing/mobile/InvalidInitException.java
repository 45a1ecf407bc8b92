// Stand-in for InvalidInitException of the Adobe Experience Platform Mobile SDK, which no registry
// serves here. Thrown when an extension is registered before the SDK has an application.
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
    public InvalidInitException() {
        super("MobileCore.setApplication must be called before registering extensions");
    }
}
