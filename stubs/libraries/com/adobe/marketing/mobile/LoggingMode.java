// Stand-in for LoggingMode of the Adobe Experience Platform Mobile SDK, which no registry serves
// here. The log levels the SDK can be set to, in the SDK's order (least to most output).
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR,
    WARNING,
    DEBUG,
    VERBOSE
}
