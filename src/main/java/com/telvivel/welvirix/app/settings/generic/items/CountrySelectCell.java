/*
 * Country picker whose countryName observable holds a country code: observeValue maps it to a
 * display name, and showPicker builds two name lists for the hub's country codes. One list is
 * shown in the picker and the other is used to map the pick back to a code. The cell never updates
 * its own value; on a confirmed change it only calls the registered country callback with the new
 * code, leaving it to the caller to store it.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import reactive.bindings.property.BaseObservable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.PickerAlertView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

/**
 * Lets the user select the country from the countries offered by the hub manager.
 */
public class CountrySelectCell extends AbstractSettingCell implements SettingActionItem
{
    private final int layoutId = R.id.setting_personal_data_country;

    public final BaseObservable<String> countryName = BaseObservable.create();

    private final HubManager hubManager;
    private final Localization localization;
    private final EventBus eventBus;

    /**
     * Must be set before the user confirms a different country, as it is called without a null
     * check.
     */
    private Action1<String> countryCallback;

    public CountrySelectCell(final Context context, final ResourceHelper resources, final HubManager hubManager, final Localization localization, final EventBus eventBus)
    {
        super(context, resources);
        this.hubManager = hubManager;
        this.localization = localization;
        this.eventBus = eventBus;
    }

    public void setCountryCallback(final Action1<String> countryCallback)
    {
        this.countryCallback = countryCallback;
    }

    @Override
    public int getLayoutId()
    {
        return layoutId;
    }

    @Override
    public Observable<String> observeValue()
    {
        // Each emitted code is resolved to a name on the fly, so a change of the code updates the
        // shown text.
        Observable<String> value = countryName.observe();
        return value.map(CountryNameResolver.create(localization));
    }

    @Override
    public void showPicker()
    {
        // 1. Get All Countries
        List<String> countryCodes = hubManager.getHubCountries();
        // Both lists come from the same codes in the same order; the first is what the picker
        // displays.
        List<String> countryNames = localization.countryCodesToCountryNames(countryCodes, true);
        List<String> countryNamesNotObfuscated = localization.countryCodesToCountryNames(countryCodes, false);

        // 2. Get Selected One
        final String selectedCountryName = localization.getCountryName(countryName.get());
        // Gives -1 when the current code's name is not among the shown names; it is passed on
        // unclamped.
        int selectedIndex = countryNames.indexOf(selectedCountryName);

        // 3. Show Value Picker
        final PickerAlertView.Builder dialogFactory = new PickerAlertView.PickerAlertViewBuilder()
                .optionList(countryNames)
                .selectedIndex(selectedIndex)
                .setTitle(resources.getString(R.string.settings_user_country_change_title))
                .setMessage(resources.getString(R.string.settings_user_country_change_message));

        final ButtonTapListener callback = (buttonIndex, dialog) ->
        {
            if (buttonIndex == 1)
            {
                //Save & Execute Callback -> Only, when Country has Changed
                String countryNameNotObfuscated = countryNames.get(((PickerAlertView) dialog).getSelectedIndex());
                // Maps the picked name to a position in the second list; this works only if both
                // name lists and countryCodes stay in the same order, with one entry per code.
                int indexNotObfuscated = countryNamesNotObfuscated.indexOf(countryNameNotObfuscated);
                String newCountryCode = countryCodes.get(indexNotObfuscated);
                // Reselecting the current country does nothing.
                if (newCountryCode!=null && !newCountryCode.equals(countryName.get()))
                {
                    countryCallback.call(newCountryCode);
                }
            }
        };
        eventBus.post(new DialogConfig(dialogFactory, callback));
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public Drawable getIcon6()
    {
        return null;
    }

    @Override
    public boolean isClickable()
    {
        return false;
    }

    @Override
    public boolean isChecked()
    {
        return false;
    }
}
