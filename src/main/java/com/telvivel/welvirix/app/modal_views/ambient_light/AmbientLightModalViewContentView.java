/*
 * Shows an ambient light modal with a title, a description, a header switch and a color picker,
 * all bound to the modal view model once the view is attached. The switch is checked and the
 * picker shown only while the toggle view model is active and the modal is enabled. Switch changes
 * flow back to the toggle view model, and the modal's enabled flag controls whether the switch can
 * be used. getContentView must have assigned the widget fields before binding runs. With no view
 * model, nothing is bound.
 */
package com.telvivel.welvirix.app.modal_views.ambient_light;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ToggleStatesViewModel;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ColorPickerTabhostView;
import com.telvivel.welvirix.app.widgets.Switch;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class AmbientLightModalViewContentView extends ModalViewContentView<AmbientLightModalViewModel> {
    private TextView titleView;
    private TextView descriptionView;
    private ColorPickerTabhostView colorPicker;
    /**
     * Its checked state is written from observeEnabledState and also read back to drive the toggle
     * view model, so the two bindings in bindViewModel form a loop that distinctUntilChanged keeps
     * from repeating equal values.
     */
    protected Switch headerSwitch;

    public AmbientLightModalViewContentView(Context context, ResourceHelper r, AmbientLightModalViewModel viewModel) {
        super(context, r, viewModel);
    }

    private void bindViewModel() {
        if (viewModel != null) {
            // This local shadows the field and may be null, so only the switch binding below is
            // guarded, while the color picker receives it as it is.
            ToggleStatesViewModel viewModel = this.viewModel.getViewModel();
            colorPicker.setViewModel(viewModel);

            subscriptions.subscribeBindingOn(observeEnabledState().distinctUntilChanged(), this::updateColorPickerVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());

            if (viewModel != null) {
                // skip(1) drops the first switch state emitted, so binding alone does not write to
                // the toggle view model; only later changes reach setChecked.
                subscriptions.subscribeBindingOn(headerSwitch.checkedState.observe().distinctUntilChanged().skip(1), viewModel::setChecked, Schedulers.computation(), AndroidSchedulers.mainThread());
            }

            subscriptions.subscribeBindingOn(this.viewModel.getTitle(), titleView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(this.viewModel.getDescription(), descriptionView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.subscribeBindingOn(this.viewModel.isEnabled().distinctUntilChanged(), this::setSwitchEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    /**
     * Emits true only when the toggle's active state and the modal's enabled flag are both true,
     * via allTrue; without a modal or toggle view model it emits a single false, which hides the
     * picker and unchecks the switch.
     */
    private Observable<Boolean> observeEnabledState() {
        if (viewModel != null) {
            final ToggleStatesViewModel toggleStatesViewModel = viewModel.getViewModel();
            if (toggleStatesViewModel != null) {
                Observable<Boolean> enabled = toggleStatesViewModel.observeActive().distinctUntilChanged();
                Observable<Boolean> connected = viewModel.isEnabled().distinctUntilChanged();
                return ObservableUtils.allTrue(enabled, connected);
            } else {
                return Observable.just(false);
            }
        } else {
            return Observable.just(false);
        }
    }

    private void updateColorPickerVisibility(Boolean enabled) {
        // Boolean.TRUE.equals treats null as false, so a null emission both unchecks the switch
        // and hides the picker.
        headerSwitch.checkedState.set(Boolean.TRUE.equals(enabled));

        colorPicker.setVisibility(Boolean.TRUE.equals(enabled) ? VISIBLE : GONE);
    }

    private void setSwitchEnabled(Boolean enabled) {
        headerSwitch.setEnabled(enabled);
    }

    @Override
    @NonNull
    protected View getContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ambient_light_content_view, null);
        colorPicker = root.findViewById(R.id.ambient_light_color_pick);
        titleView = root.findViewById(R.id.ambient_light_title_lable);
        descriptionView = root.findViewById(R.id.ambient_light_description);
        headerSwitch = root.findViewById(R.id.ambient_light_header_switch);
        headerSwitch.setStyle(Switch.Style.LIGHT);
        return root;
    }

    /**
     * Binding relies on getContentView having already assigned the widget fields; the bindings
     * dereference them directly.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViewModel();
    }
}
