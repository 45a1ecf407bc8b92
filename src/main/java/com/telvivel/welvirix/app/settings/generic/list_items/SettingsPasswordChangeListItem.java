/*
 * Expandable settings row whose detail view holds three password fields: current, new and
 * repeated. On bind, a PasswordChangeViewModel's password properties are bound both ways to those
 * fields. A reported result schedules the detail view to fold up, and folding clears the fields. A
 * main-thread Handler holds the pending fold, which is cancelled on rebind and on detach.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import bindings.BindingMode;
import reactive.bindings.event.EventArgs;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.PasswordChangeViewModel;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.widgets.PasswordChangeView;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Shows an item with three password fields. Extends {@link SettingsExpandableListItem}.
 */
public class SettingsPasswordChangeListItem extends SettingsExpandableListItem {

    /**
     * Found in the detail layout named by getDetailViewStubId.
     */
    private PasswordChangeView passwordChangeView;

    /**
     * Tied to the main looper so the delayed fold runs on the UI thread.
     */
    private final Handler collapseHandler = new Handler(Looper.getMainLooper());

    /**
     * A single runnable instance, so removeCallbacks can find and cancel the one posted earlier.
     */
    private final Runnable collapseRunnable = this::collapseDetail;

    public SettingsPasswordChangeListItem(Context context) {
        super(context);
        initViews();
    }

    public SettingsPasswordChangeListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingsPasswordChangeListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        passwordChangeView = (PasswordChangeView) findViewById(R.id.settings_password_change_item_password_change_view);
    }

    @Override
    public void bind(SettingCell cell) {
        super.bind(cell);
        // Cancels a fold still pending from the previous cell, so a reused row does not fold
        // shortly after it gets a new cell.
        collapseHandler.removeCallbacks(collapseRunnable);

        if (cell instanceof PasswordChangeViewModel) {
            final PasswordChangeViewModel model = (PasswordChangeViewModel) cell;
            // Each model password property is bound both ways to its field, so typing updates the
            // model and model changes fill the field.
            binder.bindTwoWay(model.currentPassword, passwordChangeView.getOldPassword(), BindingMode.TWO_WAY);
            binder.bindTwoWay(model.newPassword, passwordChangeView.getNewPassword(), BindingMode.TWO_WAY);
            binder.bindTwoWay(model.repeatPassword, passwordChangeView.getNewPasswordRepetition(), BindingMode.TWO_WAY);
            // When a result is reported, the detail view folds up 7000 ms later. The delayed post
            // is cancelled if the row is rebound or detached before then.
            binder.bindSourceOn(passwordChangeView.resultNotifier, args -> collapseHandler.postDelayed(collapseRunnable,7000), AndroidSchedulers.mainThread());
            // The fields are enabled or disabled with the model's enabled value.
            binder.bind(model.getEnabled().observe().observeOn(AndroidSchedulers.mainThread()), passwordChangeView::setEnabled);
            binder.bind(model.getExpandedState().observe().observeOn(AndroidSchedulers.mainThread()), (Boolean expanded) -> {
                // Whenever the row is collapsed, by the user or by the delayed fold, all three
                // fields are emptied.
                if (expanded==false) {
                    passwordChangeView.clearFields();
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending fold before the base detach runs, so it cannot fire on a row that
        // has left the window.
        collapseHandler.removeCallbacks(collapseRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected int getDetailViewStubId() {
        return R.layout.settings_password_change_item;
    }
}
