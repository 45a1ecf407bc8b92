/*
 * Adds a forecast-enabled flag to a data source, which can be read, set and observed as a stream.
 */
package com.welvirix.app.widgets.controls;

import rx.Observable;

public interface EnergyForecastControls extends McpDataSource {

    Boolean isForecastEnabled();

    void setForecastEnabled(boolean enabled);

    Observable<Boolean> observeForecastEnabled();

}
