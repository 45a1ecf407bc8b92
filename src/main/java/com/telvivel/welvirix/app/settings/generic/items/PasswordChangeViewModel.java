/*
 * Expandable settings entry for changing the password: it holds three observable text fields, each
 * starting empty, for the current, new and repeated password, and switches its title between a
 * fold and an expand label as the expanded state changes. The layout id is fixed to the
 * personal-data password setting.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;

public class PasswordChangeViewModel extends ExpandableTextSetting {
    private final int settingId;
    public final ObservableValue<String> currentPassword = BaseObservable.create("");
    public final ObservableValue<String> newPassword = BaseObservable.create("");
    public final ObservableValue<String> repeatPassword = BaseObservable
            .create("");

    public PasswordChangeViewModel(final Context context, final ResourceHelper appCommon) {
        super(context, appCommon);
        settingId = R.id.setting_personal_data_password;
    }

    @Override
    public Observable<String> observeTitle() {
        // Expanded shows the fold label; collapsed shows the expand label.
        return expandedState.observe().map(expanded -> expanded ? resources.getString(R.string.settings_user_fold_change_password_button) : resources.getString
                (R.string.settings_user_expand_change_password_button));
    }

    @Override
    public int getLayoutId() {
        return settingId;
    }
}
