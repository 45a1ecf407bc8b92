/*
 * Shows one home appliance as an overview card: a key visual with brand, icon, title and image, a
 * status label, an arrow, and either a progress and program view or, for fridge-freezers, a list
 * of icon-and-text status rows. onCreateView looks up the widgets, onViewCreated sizes the key
 * visual after the first real layout and fills placeholder text, and onResume subscribes to the
 * module's service state and initialization. Once the module reports it is initialized,
 * bindViewModel ties view model streams to the widgets through the binder, often through the small
 * Setter classes in this package.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.fragment.PressedEffectFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels.HobViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.widgets.HomeApplianceKeyVisual;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ProgramView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;
import com.telvivel.welvirix.hcpservice.ServiceState;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * T is a HomeApplianceModule parameterized by V, the view model type; bindViewModel checks the
 * concrete view model class at runtime to decide which widgets get bound.
 */
public class HomeApplianceOverviewFragment<T extends HomeApplianceModule<V>, V extends HomeApplianceViewModel>
        extends PressedEffectFragment<T, V> {

    private static final Logger LOGGER = LoggerFactory.getLogger(HomeApplianceOverviewFragment.class);

    /**
     * Protected so subclasses can reach these widgets; all are assigned in onCreateView and stay
     * null until then, so code touching them must run after view creation.
     */
    protected HomeApplianceKeyVisual keyVisual;
    protected ProgramView programView;
    protected ImageView arrowView;
    protected TextView statusLabel;

    /**
     * Widgets used only inside this class: the status rows for fridge-freezers, the progress view
     * for other appliances, and the container whose margins change in landscape.
     */
    private LinearLayout multipleStatusView;
    private ProgressView progressView;
    private RelativeLayout containerView;

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The widgets are looked up inside the view returned by the superclass, so every id below
        // must exist in the layout named by getEffectLayoutId; a missing id leaves the field null
        // and throws NullPointerException when the field is first used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        containerView = (RelativeLayout)view.findViewById(R.id.homeappliance_overview_fragment_container);
        keyVisual = (HomeApplianceKeyVisual)view.findViewById(R.id.homeappliance_overview_fragment_key_visual);
        multipleStatusView = (LinearLayout)view.findViewById(R.id.homeappliance_overview_fragment_multiple_status_view);
        programView = (ProgramView)view.findViewById(R.id.homeappliance_overview_fragment_programm_view);
        arrowView = (ImageView)view.findViewById(R.id.homeappliance_overview_fragment_arrow);
        statusLabel = (TextView)view.findViewById(R.id.homeappliance_overview_fragment_status_label);
        progressView = (ProgressView)view.findViewById(R.id.homeappliance_overview_fragment_progress_view);

        return view;
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Sizing needs the root's real dimensions, which are only known after layout, so the work
        // runs in a global layout callback instead of directly here.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int rootHeight = rootView.getHeight();
                final int rootWidth = rootView.getWidth();

                // Early layout passes can report a height of 0; the listener stays registered and
                // tries again on the next pass until the height is positive.
                if (rootHeight > 0) {
                    final ViewGroup.LayoutParams keyVisualViewLayoutParams = keyVisual.getLayoutParams();
                    // Orientation is read from the root's shape, not from the device
                    // configuration: wider than tall counts as landscape.
                    final boolean isLandscape = rootWidth > rootHeight;
                    if (isLandscape) {
                        final int margin;
                        if (DeviceInfo.isPhone(getContext()))
                            margin = resourceHelper.getDimension(R.dimen.space_s);
                        else {
                            margin = resourceHelper.getDimension(R.dimen.space_m);
                        }
                        // In landscape the key visual takes the root height minus one control row
                        // and the top and bottom margins; for example a 600 px root with a 48 px
                        // control height and an 8 px phone margin gives 600 - (48 + 16) = 536 px.
                        final int newHeight = rootHeight - (resourceHelper.getDimension(R.dimen.control_height) + margin * 2);
                        keyVisualViewLayoutParams.height = newHeight;

                        // Landscape also insets the container by the medium spacing at the sides
                        // and by the orientation margin above and below.
                        final int sideMargin = resourceHelper.getDimension(R.dimen.space_m);
                        final RelativeLayout.LayoutParams containerViewLayoutParams = (RelativeLayout.LayoutParams)containerView.getLayoutParams();
                        containerViewLayoutParams.setMargins(sideMargin, margin, sideMargin, margin);
                    } else {
                        // In portrait the key visual takes half the root height, for example 640
                        // px of a 1280 px root, and the container margins stay as the layout
                        // defines them.
                        keyVisualViewLayoutParams.height = rootHeight / 2;
                    }
                    keyVisual.setLayoutParams(keyVisualViewLayoutParams);
                    // Removing the listener after the first pass with a positive height keeps
                    // later layout passes from resizing the key visual again.
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        arrowView.setImageDrawable(DrawableUtils.tintDrawable(arrowView.getDrawable(), resourceHelper.getColor(R.color.hc_blue)));

        // Placeholder title shown until a view model binding or the service-state action replaces
        // it.
        keyVisual.setTitle(getString(R.string.appliance_commom_initializing));

        final HomeAppliance2 homePrilaBex = getHomePrilaBex();

        // Without an appliance the brand and appliance icons stay unset, but the icon is still
        // made visible below.
        if (homePrilaBex != null) {
            keyVisual.setBrandIcon(resourceHelper.getBrandLogoId(homePrilaBex.getBrand()));
            keyVisual.setIcon(resourceHelper.getApplianceIconId(homePrilaBex.getApplianceGroup()));
        }

        keyVisual.setIconVisible(true);

        // The button text is fixed here; bindViewModel controls only the button's visibility and
        // the command it triggers.
        programView.setButtonText(getString(R.string.overview_button_stop));

        statusLabel.setText(resourceHelper.getString(R.string.overview_to_appliance_label));

        // Tapping anywhere on the card opens the details screen for this module with no specific
        // content selected.
        rootView.setOnClickListener(v -> startActivity(DetailsActivity.createIntent(getActivity(), getModule(), null, (Content)null)));

        progressView.setLocation(ProgressView.Location.PROGRESS_VIEW_LOCATION_OVERVIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start resets the key visual to the default image; the view model's image binding,
        // made after onResume, can replace it.
        keyVisual.setImage(resourceHelper.getDefaultImageUri());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (module != null) {
            // The action below runs when the service-state stream, filtered by
            // Observables.whereNotEqual against ServiceState.ERROR, emits. It switches the card to
            // the general error title and the no-connection label. observeOn moves each emission
            // to the main thread, where the view updates must happen.
            binder.bindAction(Observables.whereNotEqual(module.getHomeAppliance().serviceState().observe().observeOn(AndroidSchedulers.mainThread()), ServiceState.ERROR), () -> {
                keyVisual.setLabelVisible(true);
                keyVisual.setTitle(resourceHelper.getString(R.string.appliance_overview_general_error_title));
                statusLabel.setText(resourceHelper.getString(R.string.overview_no_connection_to_the_appliance_label));
            });

            // Widgets are bound only after the module reports it is initialized. Without a module
            // nothing is bound, and the placeholders from onViewCreated remain.
            binder.bindAction(module.getInitialized().observeOn(AndroidSchedulers.mainThread()), () -> bindViewModel());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing on stop pairs with setting the default image in onStart.
        keyVisual.clear();
    }

    /**
     * Each binding hands binder.bindScheduled a view model stream, the action applied to its
     * values, the computation scheduler and the main-thread scheduler. Key visual and status
     * bindings come first, then either the fridge-freezer rows or the progress and program views.
     */
    public void bindViewModel() {
        final HomeApplianceViewModel homeApplianceViewModel = getViewModel();

        // With no view model nothing is bound, and the widgets keep their current state.
        if (homeApplianceViewModel != null) {
            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewSpinnerIconVisible(), KeyVisualBusySetter.create(keyVisual),
                    Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewStatusText(), KeyVisualTitleSetter.create(keyVisual),
                    Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewStateIconID(), KeyVisualStateIconSetter.create(keyVisual),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewShowIcon(),
                    visible -> {
                        keyVisual.setIconVisible(visible);
                    }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // The show-spinner stream drives setStatusEnabled on the key visual, separately from
            // the spinner-icon stream bound above.
            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewShowSpinner(),
                    isVisible -> {
                        keyVisual.setStatusEnabled(isVisible);
                    }, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewShowErrorOverlay(), KeyVisualFlagSetter.create(keyVisual),
                    Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewVideo(), KeyVisualSubtitleSetter.create(keyVisual),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            // The image stream emits a pair. A non-null first element is loaded with
            // DiskCacheStrategy.NONE, so Glide keeps no disk copy. Otherwise a non-zero second
            // element is used as the image, and a pair with a null first element and 0 as the
            // second leaves the current image, such as the default from onStart.
            binder.bindScheduled(homeApplianceViewModel.getKeyVisualOverviewImage(), pair -> {
                if (pair.first != null) {
                    keyVisual.setImage(pair.first, DiskCacheStrategy.NONE);
                } else if (pair.second != 0) {
                    keyVisual.setImage(pair.second);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Hob view models keep the label visible whatever the stream says: a false value shows
            // the label for a hob but hides it (GONE) for other appliances.
            binder.bindScheduled(homeApplianceViewModel.getOverviewStatusLabelVisible(), visible -> {
                statusLabel.setVisibility(visible || homeApplianceViewModel instanceof HobViewModel ? View.VISIBLE : View.GONE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(homeApplianceViewModel.getOverviewArrowImageVisible(), visible -> {
                arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(homeApplianceViewModel.getOverviewStatusText(), TextViewTextSetter.create(statusLabel),
                    Schedulers.computation(), AndroidSchedulers.mainThread());

            // Fridge-freezers get the status rows and skip all progress and program bindings, so
            // those views keep whatever visibility the layout gives them.
            if (homeApplianceViewModel instanceof FridgeFreezerViewModel) {
                binder.bindScheduled(homeApplianceViewModel.isOverviewMultipleStatusViewVisible(),
                        isVisible -> multipleStatusView.setVisibility(isVisible ? View.VISIBLE : View.GONE),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                // The icon statuses are treated as a list of text and icon stream pairs, and each
                // emission rebuilds every row through addStatusViews.
                binder.bindScheduled(homeApplianceViewModel.getIconStatuses(), pairs -> addStatusViews((List) pairs),
                        Schedulers.computation(), AndroidSchedulers.mainThread());
            } else {
                binder.bindScheduled(homeApplianceViewModel.isOverviewProgressViewVisible(),
                        isVisible -> progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                // The progress stream is bound twice. The progress view receives intValue, so a
                // value of 42.7 would show as 42, while the program view's binding further down
                // receives the float 42.7.
                binder.bindScheduled(homeApplianceViewModel.getOverviewProgressViewProgress(), progress -> {
                    progressView.setProgress(progress.intValue());
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.getOverviewProgressViewState(), ProgressViewStateSetter.create(progressView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.isOverviewProgressViewExactTime(), ProgressViewExactTimeSetter.create(progressView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.isOverviewProgressViewInPercentMode(), ProgressViewPercentModeSetter.create(progressView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                // Only cleaning robots bind the indeterminate mode; for other appliances the
                // progress view's indeterminate setting is left untouched.
                if (homeApplianceViewModel instanceof CleaningRobotViewModel) {
                    binder.bindScheduled(homeApplianceViewModel.isOverviewProgressViewIndeterminateModeActive(), isIndeterminate -> {
                        progressView.setIndeterminateModeActive(isIndeterminate);
                    }, Schedulers.computation(), AndroidSchedulers.mainThread());
                }

                binder.bindScheduled(homeApplianceViewModel.isOverviewProgramViewVisible(),
                        isVisible -> programView.setVisibility(isVisible ? View.VISIBLE : View.GONE),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.getOverviewProgramViewIcon(), ProgramViewIconSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                // The program view's state comes from the same progress-view state stream as the
                // progress view, so both widgets show one state.
                binder.bindScheduled(homeApplianceViewModel.getOverviewProgressViewState(), ProgramViewStateSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.isOverviewProgramViewButtonVisible(),
                        isVisible -> programView.getButton().setVisibility(isVisible ? View.VISIBLE : View.GONE),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                // Taps on the program view's button are tied to the view model's command through
                // binder.bindButton.
                binder.bindButton(homeApplianceViewModel.getOverviewProgramViewButtonCommand(), programView.getButton());

                // The exact-time and percent-mode flags are likewise shared with the progress view
                // bindings above.
                binder.bindScheduled(homeApplianceViewModel.isOverviewProgressViewExactTime(), ProgramViewExactTimeSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.isOverviewProgressViewInPercentMode(), ProgramViewPercentModeSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.getOverviewProgressViewProgress(), progress -> {
                    programView.setProgress(progress.floatValue());
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.getOverviewProgressViewElapsedTime(), ProgramViewElapsedTimeSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.getOverviewProgressViewRemainingTime(), ProgramViewRemainingTimeSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.getOverviewProgramViewText(), ProgramViewTextSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());

                binder.bindScheduled(homeApplianceViewModel.getOverviewProgressViewStartsIn(), ProgramViewStartsInSetter.create(programView),
                        Schedulers.computation(), AndroidSchedulers.mainThread());
            }
        }
    }

    /**
     * Returns null when no module is attached yet, which onViewCreated checks before setting the
     * brand and icon.
     */
    private HomeAppliance2 getHomePrilaBex() {
        return getModule() != null ? getModule().getHomePrilaBex() : null;
    }

    /**
     * Supplies the layout for PressedEffectFragment; it must contain every widget id looked up in
     * onCreateView.
     */
    @Override
    protected int getEffectLayoutId() {
        return R.layout.homeappliance_overview_fragment;
    }

    /**
     * Rebuilds the fridge-freezer status list with one IconTextView per pair, styled with the
     * light 18 font, blue text and small spacing. Each row's text is bound to the pair's first
     * stream and its icon to the second.
     */
    private void addStatusViews(final List<Pair<Observable<String>, Observable<Integer>>> pairs) {
        // Clearing first makes each emission replace the rows rather than append to them; an empty
        // list leaves the container empty.
        multipleStatusView.removeAllViews();

        for (Pair<Observable<String>, Observable<Integer>> pair : pairs) {
            final IconTextView iconTextView = new IconTextView(getContext());
            iconTextView.setTextFont(R.style.font_roboto_light_18);
            iconTextView.setTextColor(resourceHelper.getColor(R.color.blue3));
            iconTextView.setFirstLineAligned(true);
            iconTextView.setSpecialMargin(resourceHelper.getDimension(R.dimen.space_s));
            final int padding = resourceHelper.getDimension(R.dimen.space_s);
            iconTextView.setPadding(padding, padding, padding, padding);

            // Rows are bound before being added and, like the other bindings, are updated on the
            // main thread.
            binder.bindScheduled(pair.first, IconTextViewTextSetter.create(iconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(pair.second, IconTextViewIconSetter.create(iconTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
            multipleStatusView.addView(iconTextView);
        }
    }
}
