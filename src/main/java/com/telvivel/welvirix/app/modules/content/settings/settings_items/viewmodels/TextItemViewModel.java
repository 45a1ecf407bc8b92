/*
 * Text setting row built on ConfirmableSettingViewModel. It exposes a supplied string property for
 * display, together with a fixed maximum width and alpha.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import app.properties.BaseProperty;

import rx.Observable;

public class TextItemViewModel extends ConfirmableSettingViewModel implements TextViewItemViewModel {

    private final ResourceHelper resourceHelper;
    private final BaseProperty<String> textProperty;

    public TextItemViewModel(List<ValueItemViewModel> rows, Observable<String> title, Observable<Drawable> icon, Observable<String> description, Observable<Boolean> enable, Observable<Boolean> changed, int contentOpacity, ResourceHelper resourceHelper, BaseProperty<String> value) {
        // The final superclass argument is null; contentOpacity goes to the superclass and is not
        // used by getAlpha.
        super(rows, title, icon, description, enable, changed, contentOpacity, null);
        this.resourceHelper = resourceHelper;
        this.textProperty = value;
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextViewItemViewModel
    public BaseProperty<String> getTextProperty() {
        return this.textProperty;
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextViewItemViewModel
    public Integer getMaxWidth() {
        // Recomputed on each call by passing 160 through resourceHelper.toPixels.
        return this.resourceHelper.toPixels(160);
    }

    @Override // com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextViewItemViewModel
    public Integer getAlpha() {
        // Constant 255, the top of Android's 0–255 alpha range, meaning fully opaque.
        return 255;
    }
}
