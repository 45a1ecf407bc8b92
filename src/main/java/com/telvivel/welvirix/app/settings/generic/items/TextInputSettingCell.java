package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import toolkit.binding.observable.BaseObservable;
import toolkit.binding.observable.ObservableValue;
import toolkit.binding.validation.Schedulers2;
import toolkit.binding.validation.ValidationBinder;
import toolkit.binding.validation.Validator;

import com.telvivel.welvirix.app.util.FieldValidators;
import com.telvivel.welvirix.app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import rx.d.b_2;

public class TextInputSettingCell extends AbstractSettingCell
{
    private final int layoutId;

    public final ObservableValue<String> text = BaseObservable.create("");

    private final ValidationBinder<String> validationBinder;

    private b_2 callback;

    private final boolean debounced;

    private boolean allowAnyCharacters = false;

    /**
     * Defaults to no limit; setMaxLength changes it.
     */
    private int maxLength = Integer.MAX_VALUE;

    public TextInputSettingCell(final Context context, final ResourceHelper resources, final int layoutId, final boolean debounced,final boolean allowAnyCharacters)
    {
        super(context, resources);
        this.debounced = debounced;
        this.allowAnyCharacters = allowAnyCharacters;
        this.layoutId = layoutId;
        List<Validator<String>> v = new ArrayList<>();

        // The validators apply in list order, debounce first, then the character restriction.
        if (debounced)
        {
            v.add(Schedulers2.debounce());
        }
        if(!allowAnyCharacters)
        {
            v.add(FieldValidators.restrictedCharacters());
        }
        // When both options are off, an accept-all validator is used so the binder is never built
        // with no validators.
        if (!v.isEmpty()){
            validationBinder = ValidationBinder.create(text, v.toArray(new Validator[v.size()]));
        }else{
            validationBinder = ValidationBinder.create(text, Schedulers2.acceptAll());
        }
    }

    public b_2 getCallback()
    {
        return callback;
    }

    public void setCallback(final b_2 callback)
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
