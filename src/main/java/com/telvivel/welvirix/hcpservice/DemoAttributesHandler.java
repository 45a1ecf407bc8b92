/*
 * Declares setters that take a timezone database string and a generic attributes string, plus a
 * getter and setter pair for a string-to-string map.
 */
package com.telvivel.welvirix.hcpservice;

import java.util.Map;

public interface DemoAttributesHandler
{
    void setTimezoneDatabase(String timezoneDatabase);

    void setGenericDemoAttributes(String genericDemoAttributes);

    Map<String, String> getDynamicallyChangeableDemoKeyValues();

    void setDynamicallyChangeableDemoKeyValues(Map<String, String> keyValues);
}
