/*
 * Android settings tile that inflates a shared pressed-effect wrapper, fills its ViewStub with the
 * region item layout, and binds SettingsViewModel streams to a key visual and text views.
 * setViewModel writes into an observable value; observeViewModel switches to the chosen stream of
 * the latest non-null model, and bindViewModel hands each stream to a Binder with the computation
 * and main-thread schedulers. Bindings are created on attach and all unsubscribed on detach. Title
 * and description are bound only on tablets.
 */
package com.telvivel.welvirix.app.modules.content.settings.views;

import android.content.Context;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bindings.Binder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyVisual;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SettingsRegionItemView extends FrameLayout {

    /**
     * Collects every subscription made in bindViewModel; onDetachedFromWindow calls unsubscribeAll
     * on it and the next attach binds again.
     */
    private final Binder disposables = new Binder();
    /**
     * setViewModel writes here and observeViewModel reads its stream, so a new model re-routes
     * every binding without re-subscribing the views.
     */
    private final ObservableValue<SettingsViewModel> viewModelSubject = BaseObservable.create();

    /**
     * Public view fields are looked up in initLayout once the stub has been inflated.
     */
    public KeyVisual keyVisual;
    public TextView description;
    public TextView title;
    public ImageView arrow;

    @SuppressWarnings("unused")
    public SettingsRegionItemView(final Context context) {
        super(context);
        initLayout(context);
    }

    @SuppressWarnings("unused")
    public SettingsRegionItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    @SuppressWarnings("unused")
    public SettingsRegionItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(final Context context) {
        // The wrapper layout must be inflated first, because the ViewStub looked up next lives
        // inside it.
        inflate(context, R.layout.global_pressed_effect_layout, this);
        ViewStub viewStub = (ViewStub) findViewById(R.id.global_pressed_effect_view_stub);

        // The stub's layout resource has to be set before inflate(); the item views found below
        // exist only after this inflation.
        viewStub.setLayoutResource(R.layout.settings_region_view_item);
        viewStub.inflate();
        // The variable named deviceInfo holds the app's ResourceHelper, used here only to read a
        // colour.
        ResourceHelper deviceInfo = AppContainer.getInstance().getResourceHelper();

        keyVisual = (KeyVisual) findViewById(R.id.settings_region_item_view_keyvisual);
        // The key visual loops its video, so whatever loadVideo receives repeats instead of
        // stopping at its end.
        keyVisual.setVideoViewLooping(true);
        description = (TextView) findViewById(R.id.settings_region_item_view_description);
        title = (TextView) findViewById(R.id.settings_region_item_view_title);

        // The arrow may be absent from the inflated layout; it is tinted hc_blue only when found.
        arrow = (ImageView) findViewById(R.id.overview_detail_arrow);
        if (arrow != null)
            arrow.setImageDrawable(DrawableUtils.tintDrawable(arrow.getDrawable(), deviceInfo.getColor(R.color.hc_blue)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on attach pairs with unsubscribing on detach, so a view that is detached and
        // reattached, as in a recycled list, ends up with one live set of subscriptions.
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.unsubscribeAll();
    }

    /**
     * A null model is dropped by the filter in observeViewModel, so the bindings keep following
     * the previous model.
     */
    public void setViewModel(final SettingsViewModel viewModel) {
        this.viewModelSubject.set(viewModel);
    }

    private void bindViewModel() {
        // The model's subtitle stream feeds KeyVisualImageBinder, which passes each value to the
        // key visual's loadVideo.
        disposables.bindScheduled(observeViewModel(SettingsViewModel::getSubtitle), KeyVisualImageBinder.create(keyVisual),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // An image URL takes precedence; otherwise a non-zero resource id is used.
        disposables.bindScheduled(observeViewModel(SettingsViewModel::getHeaderImage), (Action1<Pair>) pair -> {
                    // Glide's DiskCacheStrategy.NONE stops the URL image from being cached on
                    // disk; when first is null and second is 0, nothing is set and the earlier
                    // image stays.
                    if (pair.first != null) {
                        keyVisual.setImage((String) pair.first, com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                    } else if ((Integer) pair.second != 0) {
                        keyVisual.setImage((Integer) pair.second);
                    }
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        disposables.bindScheduled(observeViewModel(SettingsViewModel::getKeyVisualText), KeyVisualTitleBinder.create(keyVisual),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // On phones the title and description views are never bound, so they keep whatever text
        // the layout gives them.
        if (DeviceInfo.isTablet(getContext())) {
            disposables.bindScheduled(observeViewModel(SettingsViewModel::getOverviewTitle), TextViewTextBinder.create(title),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            disposables.bindScheduled(observeViewModel(SettingsViewModel::getOverviewDescription), TextViewLabelBinder.create(description),
                    Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    // Maps each non-null view model to the observable chosen by the selector.
    private <S> Observable<S> observeViewModel(final Func1<SettingsViewModel, Observable<S>> selector) {
        // switchOnNext unsubscribes from the previous model's stream once a new model arrives;
        // after setViewModel(A) then setViewModel(B), values from A's selected stream no longer
        // reach the views.
        return Observable.switchOnNext(viewModelSubject.observe().filter(viewModel -> viewModel != null).map(selector));
    }
}
