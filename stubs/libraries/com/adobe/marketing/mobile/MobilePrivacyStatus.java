// Stand-in for MobilePrivacyStatus of the Adobe Experience Platform Mobile SDK, which no registry
// serves here. The user's privacy choice as the SDK takes it: data is sent only when opted in.
package com.adobe.marketing.mobile;

public enum MobilePrivacyStatus {
    OPT_IN,
    OPT_OUT,
    UNKNOWN
}
