/*
 * Read-only value cell for a generic property of any type: everything is passed to BaseValueCell,
 * and changeValue does nothing, so shown values come only from the property itself.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

public class GenericPropertyViewModel extends BaseValueCell<Object> {


    public GenericPropertyViewModel(final Context context, final HomeAppliance homeappliance, final HomeAppliance2 setting, final GenericProperty<Object> property, final UnitFormatter2 formatter, final ResourceHelper appCommon, final TrackingManager tracking) {
        super(context, homeappliance, setting, property, formatter, appCommon, tracking);
    }

    /**
     * Ignores edits: any value handed in here is dropped and not sent anywhere.
     */
    @Override
    public void changeValue(Object value)
    {
        //Noop
    }
}
