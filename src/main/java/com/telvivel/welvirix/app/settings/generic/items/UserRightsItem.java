/*
 * One row per user in the user list, built by UserListCell. The icon and hint follow the user's
 * superuser stream. Enablement and the checked state are fixed from the construction flags and
 * from whether DeviceInfo reports a phone. A tap runs getAction(), which hands this row's user to
 * the shared onSelected callback.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

public class UserRightsItem implements SettingRow {

    private final Context context;
    private final ResourceHelper resources;
    private final SydeNia user;
    private final boolean isLastUser;
    private final Action1<SydeNia> onSelected;
    private final boolean isAdmin;


    public UserRightsItem(Context context,
                          ResourceHelper resources,
                          SydeNia user,
                          Action1<SydeNia> onSelected,
                          boolean isLastUser,
                          boolean isAdmin) {

        this.context = context;
        this.resources = resources;
        this.user = user;
        this.onSelected = onSelected;
        this.isLastUser = isLastUser;
        this.isAdmin = isAdmin;
    }


    @Override
    public Observable<Drawable> getIcon() {
        return user.getSuperUserObservable().map(isSuperUser -> resources.getDrawableById(isSuperUser ? R.drawable.superuser_icon_selected : R.drawable.user_icon));
    }

    @Override
    public Observable<String> getLabel() {
        return user.getNameObservable();
    }

    @Override
    public Observable<String> getHint() {
        return user.getSuperUserObservable().map(isSuperuser -> {
            // The last-user case takes priority over the superuser flag. Otherwise superusers get
            // the change-rights text and everyone else gets the disconnect text.
            int textId = isLastUser ?  R.string.settings_appliances_remove_button :
                                        isSuperuser ? R.string.settings_appliances_change_userrights_button : R.string.settings_appliances_disonnect_button;

            return resources.getString(textId);
        });
    }

    @Override
    public boolean isEnabled() {
        // Disabled for the last user and on devices that are not phones.
        return !isLastUser && DeviceInfo.isPhone(context);
    }

    @Override
    public Observable<Boolean> observeChecked() {
        // && binds tighter than ||, so the row is checked when it is the last user on a phone, or
        // when isAdmin is false; isAdmin false always gives true.
        return Observable.just(isLastUser && DeviceInfo.isPhone(context) || !isAdmin);
    }

    @Override
    public Action0 getAction() {
        // Captures user so the shared callback knows which row was tapped.
        return  () -> onSelected.call(user);
    }
}
