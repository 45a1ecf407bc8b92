/*
 * Displays the personal data of a PersonalDataCell as a vertical stack of four
 * SettingsEditTextListItem fields. Every constructor runs initialize, which creates and adds the
 * fields once. bind then connects each field to one property of the cell and ties the third
 * field's visibility to the cell's visibility stream through a ButtonBinder.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.app.settings.generic.items.PersonalDataCell;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

public class SettingsUserDataListItem extends LinearLayout implements SettingsItemBindable {
    private static final Logger logger = LoggerFactory.getLogger(SettingsUserDataListItem.class);

    private SettingsEditTextListItem firstEditField;
    private SettingsEditTextListItem secondEditField;
    private SettingsEditTextListItem thirdEditField;
    private SettingsEditTextListItem fourthEditField;

    /**
     * Holds the subscription for the visibility binding that bind creates.
     */
    private final ButtonBinder bindings = new ButtonBinder();

    public SettingsUserDataListItem(Context context) {
        super(context);
        initialize();
    }

    public SettingsUserDataListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SettingsUserDataListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }


    /**
     * The order of addView sets the on-screen order: first name, surname, cell phone, email. This
     * is because bind puts the cell phone into the third field and the email into the fourth.
     */
    private void initialize() {
        setOrientation(VERTICAL);

        firstEditField = new SettingsEditTextListItem(getContext());
        // Only the first two fields, first name and surname, get applyInputType.
        firstEditField.applyInputType();
        addView(firstEditField);

        secondEditField = new SettingsEditTextListItem(getContext());
        secondEditField.applyInputType();
        addView(secondEditField);

        thirdEditField = new SettingsEditTextListItem(getContext());
        addView(thirdEditField);

        fourthEditField = new SettingsEditTextListItem(getContext());
        addView(fourthEditField);
    }

    @Override
    public void reset() {
        // no implementation required
    }

    @Override
    public void bind(final SettingCell item) {
        // Any other SettingCell type is ignored, and the fields keep whatever they showed before.
        if (item instanceof PersonalDataCell) {
            final PersonalDataCell cell = (PersonalDataCell) item;
            firstEditField.bind(cell.getFirstName());
            secondEditField.bind(cell.getSurname());
            fourthEditField.bind(cell.getEmail());
            thirdEditField.bind(cell.getCellPhone());
            // The observed Integer goes straight to setVisibility, so it must be one of View's
            // VISIBLE, INVISIBLE or GONE constants. Only the phone field is shown or hidden this
            // way.
            bindings.bind(cell.getVisibility().observe(), (Action1<Integer>) visibility -> thirdEditField.setVisibility(visibility));
        }
    }
}
