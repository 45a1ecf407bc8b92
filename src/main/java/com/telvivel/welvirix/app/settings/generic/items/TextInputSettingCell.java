/*
 * Text input row whose text observable starts empty and is validated by a binder built once in the
 * constructor from the two flags. A callback and a maximum length are stored for whoever renders
 * the cell; neither is applied here.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validator;

import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class TextInputSettingCell extends AbstractSettingCell
{
    private final int layoutId;

    public final ObservableValue<String> text = BaseObservable.create("");

    private final ValidationBinder<String> validationBinder;

    private Action0 callback;

    private final boolean debounced;

    private boolean allowAnyCharacters = false;

    /**
     * Defaults to no practical limit; the cell only stores it.
     */
    private int maxLength = Integer.MAX_VALUE;

    public TextInputSettingCell(final Context context, final ResourceHelper resources, final int layoutId, final boolean debounced,final boolean allowAnyCharacters)
    {
        super(context, resources);
        this.debounced = debounced;
        this.allowAnyCharacters = allowAnyCharacters;
        this.layoutId = layoutId;
        List<Validator<String>> v = new ArrayList<>();

        // debounced adds a required check and disallowing any characters adds the valid-characters
        // check, in that order; for example, debounced true with allowAnyCharacters false gives
        // both, while the opposite flags give none.
        if (debounced)
        {
            v.add(Validators.required());
        }
        if(!allowAnyCharacters)
        {
            v.add(FieldValidators.validCharacters());
        }
        if (!v.isEmpty()){
            validationBinder = ValidationBinder.create(text, v.toArray(new Validator[v.size()]));
        }else{
            // With no validators the binder is still created, so getValidationBinder never returns
            // null.
            validationBinder = ValidationBinder.create(text);
        }
    }

    public Action0 getCallback()
    {
        return callback;
    }

    public void setCallback(final Action0 callback)
    {
        this.callback = callback;
    }

    public ValidationBinder<String> getValidationBinder()
    {
        return validationBinder;
    }

    public boolean isDebounced()
    {
        return debounced;
    }

    public boolean allowsAnyCharacters()
    {
        return allowAnyCharacters;
    }

    public int getMaxLength() {return maxLength;}

    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
    }

    @Override
    public int getLayoutId()
    {
        return layoutId;
    }
}
