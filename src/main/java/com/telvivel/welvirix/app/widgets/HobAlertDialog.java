/*
 * Shows a HobView bound to a CookingZoneSelectorViewModel inside a retained alert dialog, and ties
 * the last button's enabled state to the model's selection stream. createContentView hands the
 * model to the HobView. onCreateDialog subscribes to the selection right after the base class has
 * built the dialog. setViewModel must therefore be called before the dialog is created.
 */
package com.telvivel.welvirix.app.widgets;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel;

public class HobAlertDialog extends RetainedAlertViewFragment {
    private HobView hobView;
    private CookingZoneSelectorViewModel viewModel;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        bindViewModel();

        return dialog;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view =  inflater.inflate(R.layout.hob_alert_view, container, false);

        hobView = (HobView) view.findViewById(R.id.hob_alert_view_hob_view);
        hobView.setViewModel(viewModel);

        return view;
    }

    /**
     * Must be called before onCreateDialog, because bindViewModel dereferences the model there and
     * throws NullPointerException if it is still null.
     */
    public void setViewModel(CookingZoneSelectorViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected View createExtraView(LayoutInflater inflater, View container, int index) {
        // Supplies no extra view for any index.
        return null;
    }

    private void bindViewModel(){
        // Only the last button, if there is one, follows whether a zone is selected, observed on
        // the main thread.
        subscriptions.subscribeBinding(viewModel.observeSelected().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), ButtonEnabledBinder.of(CollectionUtils.last(buttons)));
    }

    public static class Factory extends Builder<Factory, HobAlertDialog> {
        @Override
        HobAlertDialog createFragment() {
            return new HobAlertDialog();
        }
    }
}
