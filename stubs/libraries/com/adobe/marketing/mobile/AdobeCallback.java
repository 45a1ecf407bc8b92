// Stand-in for AdobeCallback of the Adobe Experience Platform Mobile SDK, which no registry serves
// here. A one-method callback the SDK calls with the result of an asynchronous call.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
