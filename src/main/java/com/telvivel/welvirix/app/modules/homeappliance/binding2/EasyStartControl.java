/*
 * Drives a step-by-step selection screen for an appliance, with the state held in an
 * EasyStartViewModel taken from the module. The constructor inflates the main and footer layouts,
 * looks up their views, styles the filter bar and installs a swipe listener. The view-model
 * bindings are made only when showControl runs, so each show adds a fresh set to the inherited
 * binder, and hideControl releases them. Category titles from the view model fill the filter bar.
 * Tab choices, item taps, the back and forward buttons and horizontal swipes all feed back into
 * the view model, and a 700 ms animation switches the step at its halfway point.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EasyStartViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.PageControlIndicator;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.easy_start.EasyStartCircleSelectionControl;
import com.telvivel.welvirix.app.widgets.easy_start.EasyStartSelectionControl;
import com.telvivel.welvirix.app.widgets.easy_start.EasyStartSelectionImage;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EasyStartControl<T extends HomeApplianceModule> extends BaseControl<T> {

    private static final Logger LOGGER = LoggerFactory.getLogger(EasyStartControl.class);

    /**
     * Tag sent with the DialogConfig posted for the selection-summary alert.
     */
    private static final String SELECTION_SUMMARY_VIEW_TAG = "SELECTION_SUMMERY_VIEW";
    /**
     * Milliseconds, shared by the header scroll, the container shift and the step-change
     * animators, so these transitions stay in step.
     */
    private static final long ANIMATION_DURATION = 700;

    private EasyStartViewModel viewModel;

    private View mainView;
    private View footerView;

    private SearchFilterBar filterBar;

    // main view
    private TextView title;
    private PageControlIndicator pageControlIndicator;
    private ImageView circleView;
    private EasyStartSelectionControl selectionButtons;
    private EasyStartSelectionImage selectionImage;
    private RelativeLayout selectionContainer;
    private ImageView suggestedProgramIcon;
    private TextView suggestedProgramTitle;
    private TextView suggestedOptions;
    private ImageView attentionImage;

    // footer view
    private ImageView backButton;
    private ImageView forwardButton;
    private InternalLinkButton adjustButton;
    private TextButton startButton;

    // Touch Events
    private boolean isDragging = false;

    // map for category
    private final Map<String, String> categoryKeyMap = new LinkedHashMap<String, String>();

    private final AppContainer appComponent;
    private final EventBus eventBus;
    /**
     * All resource lookups in this class use this helper, not the inherited resourceHelper.
     */
    private final ResourceHelper resources;


    public EasyStartControl(Context context, T homeApplianceModule, AppContainer appComponent, EventBus eventBus, ResourceHelper resourceHelper) {
        super(context, homeApplianceModule);

        this.appComponent = appComponent;
        this.eventBus = eventBus;
        this.resources = resourceHelper;

        // Runs after the fields above are set, because findViews already reads resources to tint
        // the arrow drawable.
        initialize(context);
    }

    private void initialize(Context context) {

        // The module is already set by the super constructor, so its view model can be read here
        // before any view lookup.
        viewModel = homeApplianceModule.getViewModel().getEasyStartViewModel();

        findViews(context);
        styleFilterBar();
        // Must follow findViews, since the listener is attached to the freshly inflated mainView.
        setupTouchListener();

    }

    /**
     * Called from showControl. Most bindings subscribe on the computation scheduler and deliver on
     * the main thread, so the view setters in the callbacks run on the UI thread.
     */
    private void bindViewModel() {

        binder.bindScheduled(viewModel.getTitle(), title::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(viewModel.observeCurrentStepIndex(), pageControlIndicator.currentPage::set, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The page count is read once at bind time, while the current page follows the observed
        // step index.
        pageControlIndicator.setPageCount(viewModel.getStepCount());

        // has only one category?
        binder.bindScheduled(viewModel.observeHasMultipleOptions(), isMultipleCategory -> {
            // With a single category the tabs are hidden and the selection container slides up by
            // 40 (converted through toPixels) to take their place; translation 0 moves it back
            // when more categories appear.
            if (!isMultipleCategory) {
                selectionContainer.animate().translationY(-resources.toPixels(40)).setDuration(EasyStartControl.ANIMATION_DURATION).start();
                filterBar.setVisibility(View.INVISIBLE);
            } else {
                selectionContainer.animate().translationY(0).setDuration(EasyStartControl.ANIMATION_DURATION).start();
                filterBar.setVisibility(View.VISIBLE);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // bind categories to filter bar
        binder.bindScheduled(viewModel.observeCategoryMap(), categoryTitleMap -> {
            // The view model supplies key to title, but the filter bar works with titles, so the
            // map is rebuilt in reverse. Example: {a: Wash, b: Dry} becomes {Wash: a, Dry: b}. If
            // two keys share a title, the later key replaces the earlier one, and the title keeps
            // its first position.
            categoryKeyMap.clear();

            // map key->title to title->key
            for (Map.Entry<String, String> entry : categoryTitleMap.entrySet()) {
                categoryKeyMap.put(entry.getValue(), entry.getKey());
            }

            // The filter bar's titles are gathered in the reversed map's insertion order. In the
            // example above they are [Wash, Dry]. The default selection is then applied again,
            // because the call made at bind time may have found no categories yet.
            List<String> categoryList = CollectionUtils.listOf();
            // iterate through map because it is ordered
            for (Map.Entry<String, String> entry : categoryKeyMap.entrySet()) {
                categoryList.add(entry.getKey());
            }

            // set category titles for the filter bar
            filterBar.getAllFilterList().set(CollectionUtils.copyList(categoryList));

            // Set default selection for tabs once the categories are known
            selectDefaultCategory();
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // set correct image for category key
        selectionImage.setBaseImage(viewModel.getCategoryDrawable());

        // add sub images
        binder.bind(viewModel.observeImageMap(), selectionImage::setLayers);

        // on selection image click
        selectionImage.setOnClickListener(view -> {
            // Tapping the composed selection image opens the summary alert, which also offers a
            // reset.
            showContentsAlert();
        });

        // Bind the items
        binder.bindScheduled(viewModel.observeSubCategoryMap(), selectionButtons::setItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.observeSelectedKeys(), selectionButtons::setSelectedKeys, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The wrapper casts each emitted value to a list of keys before passing it to the control.
        binder.bindScheduled(viewModel.observeDisabledKeys(), SetDisabledKeysAction.create(selectionButtons), Schedulers.computation(), AndroidSchedulers.mainThread());
        // A null current step maps to false, so item animation is turned off rather than passing a
        // null into the Boolean cast in SetItemAnimationAction.
        binder.bindScheduled(viewModel.currentStep.observe().map(step -> step != null && step.isItemAnimation()), SetItemAnimationAction.create(selectionButtons), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Bridges the control's click callback into a stream. Taps that arrive after the
        // subscriber has unsubscribed are dropped rather than delivered.
        Observable<String> itemTaps = Observable.create(subscriber ->
            selectionButtons.setItemClickListener(key -> {
            if (!subscriber.isUnsubscribed()){
                subscriber.onNext(key);
            }
        }));

        // Taps that arrive faster than selectKey consumes them are buffered, not lost.
        binder.bind(itemTaps.onBackpressureBuffer(), viewModel::selectKey);

        // Last step ?
        binder.bindScheduled(viewModel.observeIsResultStep(), hasCommand -> {
            // observeIsResultStep is subscribed three times in this method. Here the adjust button
            // is shown only on the result step and is removed from layout otherwise.
            adjustButton.setVisibility(hasCommand ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The second subscription to the same stream does the same for the start button.
        binder.bindScheduled(viewModel.observeIsResultStep(), hasCommand -> {
            startButton.setVisibility(hasCommand ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Each button's state object is taken from the view model and bound through the binder, so
        // it is released together with the other bindings.
        binder.bindButton(viewModel.getSendState(adjustButton), adjustButton);
        binder.bindButton(viewModel.getStartState(startButton), startButton);

        // action button title
        binder.bind(viewModel.observeButtonTitle(), startButton::setText);

        // listeners
        backButton.setOnClickListener(view -> {
            // Disabled right away so a second tap cannot start another transition; previousEnabled
            // later restores the enabled state and alpha.
            view.setEnabled(false);
            backButton.setAlpha(0.5f);
            // The state changes when animateBackward's animator passes its halfway point, not at
            // the moment of the tap.
            animateBackward();
        });

        // Same guard as the back button, with the state restored by nextEnabled.
        forwardButton.setOnClickListener(view -> {
            view.setEnabled(false);
            forwardButton.setAlpha(0.5f);
            animateForward();
        });

        // This binding undoes the click handler's disable. For example, true enables the forward
        // button at full alpha, and false keeps it disabled at half alpha.
        binder.bindScheduled(viewModel.nextEnabled.observe(), canGoNext -> {
            forwardButton.setEnabled(canGoNext);
            forwardButton.setAlpha(canGoNext ? 1f : 0.5f);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Mirrors the forward binding and re-enables the back button after its click handler
        // disabled it.
        binder.bindScheduled(viewModel.previousEnabled.observe(), canGoPrevious -> {
            backButton.setEnabled(canGoPrevious);
            backButton.setAlpha(canGoPrevious ? 1f : 0.5f);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The suggested-program icon, title and options are shown or hidden together on the result
        // step.
        binder.bindScheduled(viewModel.observeIsResultStep(), isResultStep -> {
            suggestedProgramIcon.setVisibility(isResultStep ? View.VISIBLE : View.GONE);
            suggestedProgramTitle.setVisibility(isResultStep ? View.VISIBLE : View.GONE);
            suggestedOptions.setVisibility(isResultStep ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The icon, name and summary follow their streams even while hidden, so the values are
        // already in place when the result step shows them.
        binder.bindScheduled(viewModel.observeProgramDrawable(), suggestedProgramIcon::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.observeProgramName(), suggestedProgramTitle::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(viewModel.observeProgramSummary(), suggestedOptions::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        attentionImage.setOnClickListener(view -> {
            // Scrolls down over the same duration as the step animation.
            scrollView.smoothScrollToBottomFor(ANIMATION_DURATION);
        });

        // Set default selection for tabs
        selectDefaultCategory();

        // bind to change selected tab
        binder.bindScheduled(filterBar.selectedFilters.observe(), selectedFilters -> {
            // make sure the filters are initialized
            if(categoryKeyMap.isEmpty())
                return;

            // The first selected title is used as the active tab. An empty selection, or a title
            // that is not in the map, resets the selection to the first title so that one category
            // always stays chosen. Otherwise the title is turned back into its key. Example: [Dry]
            // sends key b to the view model.
            if(selectedFilters.isEmpty() || categoryKeyMap.get(selectedFilters.get(0)) == null) {
                // Dont allow to remove the current selection, revert to the first category
                filterBar.selectedFilters.set(CollectionUtils.listOf(categoryKeyMap.entrySet().iterator().next().getKey()));
            } else {
                viewModel.setSelectedCategoryKey(categoryKeyMap.get(selectedFilters.get(0)));
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Runs last so that the circle-shaped selection control sits above its siblings once
        // binding is done.
        bringSelectionControlToFront();
    }

    /**
     * Selects the tab whose key matches the current step's stored category key. If no title
     * matches, the selection stays as it is. Without a stored key, the first title is chosen. When
     * categoryKeyMap is still empty, the call changes nothing, which is why it runs again once the
     * categories arrive.
     */
    private void selectDefaultCategory() {
        if (viewModel.currentStep.get() != null && viewModel.currentStep.get().getSelectedCategoryKey() != null) {
            for (Map.Entry<String, String> entry : categoryKeyMap.entrySet())
            {
                // Keys in the reversed map are unique titles, and their values come from the
                // unique keys of the original map, so at most one entry matches.
                if(entry.getValue().equals(viewModel.currentStep.get().getSelectedCategoryKey())) {
                    filterBar.selectedFilters.set(CollectionUtils.listOf(entry.getKey()));
                }
            }
        } else if (categoryKeyMap.size() > 0) {
            filterBar.selectedFilters.set(CollectionUtils.listOf(categoryKeyMap.entrySet().iterator().next().getKey()));
        }
    }

    /**
     * Both layouts are inflated with no parent, so the root layout parameters from XML are not
     * kept. getFooterView fills that gap for the footer.
     */
    private void findViews(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        mainView = inflater.inflate(R.layout.easy_start_main_view, null);
        footerView = inflater.inflate(R.layout.easy_start_footer, null);

        // main view
        title = mainView.findViewById(R.id.easy_start_main_view_title);
        pageControlIndicator = mainView.findViewById(R.id.easy_start_main_view_page_control_indicators);
        circleView = mainView.findViewById(R.id.easy_start_main_view_circle_view);
        selectionButtons = mainView.findViewById(R.id.easy_start_main_view_selection_buttons);
        selectionImage = mainView.findViewById(R.id.easy_start_main_view_selection_image);
        selectionContainer = mainView.findViewById(R.id.easy_start_main_view_selection_container);
        filterBar = mainView.findViewById(R.id.easy_start_main_view_filter_bar);
        suggestedProgramIcon = mainView.findViewById(R.id.easy_start_main_view_suggested_program_icon);
        suggestedProgramTitle = mainView.findViewById(R.id.easy_start_main_view_suggested_program_title);
        suggestedOptions = mainView.findViewById(R.id.easy_start_main_view_suggested_options);
        attentionImage = mainView.findViewById(R.id.easy_start_main_view_attention_image);

        // footer view
        backButton = footerView.findViewById(R.id.easy_start_footer_back_container);
        forwardButton = footerView.findViewById(R.id.easy_start_footer_forward_container);
        // change color
        Drawable backArrow = resources.getDrawableById(R.drawable.arrow_white);
        // A single tinted drawable instance is given to both the back and the forward button.
        backArrow = DrawableUtils.tintDrawable(backArrow, resources.getColor(R.color.blue3));
        backButton.setImageDrawable(backArrow);
        forwardButton.setImageDrawable(backArrow);

        adjustButton = footerView.findViewById(R.id.easy_start_footer_adjust_button);
        startButton = footerView.findViewById(R.id.easy_start_footer_start_button);
    }

    /**
     * The search field is hidden, so the bar shows only the category tabs.
     */
    private void styleFilterBar() {

        filterBar.setBackgroundColor(resources.getColor(R.color.light1));
        filterBar.setFilterItemColorSelectorId(R.color.easystart_filterbar_selection);
        filterBar.setFilterTextAppearance(R.style.font_roboto_light_15);
        filterBar.setSearchFieldHidden(true);
    }

    /**
     * Detects horizontal flings on the main view. The velocity is in pixels per second, from
     * computeCurrentVelocity(1000), and is compared against 1000 on tablets and 400 on phones. A
     * rightward fling goes back and a leftward fling goes forward, each only when the view model
     * allows it. isDragging limits each gesture to one step. Example on a phone: a velocity of 600
     * with previous enabled starts animateBackward, and further moves are ignored until the next
     * touch down.
     */
    private void setupTouchListener() {

        mainView.setOnTouchListener(new View.OnTouchListener() {
            VelocityTracker velocityTracker = null;
            final float threshold = DeviceInfo.isTablet(context) ? 1000 : 400;

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    isDragging = true;
                    if (velocityTracker == null) {
                        // The tracker is obtained on the first touch down and cleared on later
                        // ones, and it is recycled again when the gesture ends.
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(event);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {

                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000, Float.MAX_VALUE);

                    float xVelocity = velocityTracker.getXVelocity();

                    if (Boolean.TRUE.equals(viewModel.previousEnabled.get())) {
                        if (xVelocity > threshold && isDragging) {
                            animateBackward();
                            isDragging = false;
                            return true;
                        }
                    }

                    if (Boolean.TRUE.equals(viewModel.nextEnabled.get())) {
                        if (xVelocity < -threshold & isDragging) {
                            animateForward();
                            isDragging = false;
                            return true;
                        }
                    }

                    // Moves that trigger no step change are left unconsumed.
                    return false;

                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // The tracker goes back to its pool and the field is nulled, so the next touch
                    // down obtains a new one.
                    isDragging = false;
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                // Returning true on ACTION_DOWN is what makes the view receive the rest of the
                // gesture.
                return true;
            }
        });
    }

    /**
     * On phones the scroll to the header offset waits for the next global layout, so the offset is
     * measured after the new views are laid out. The listener removes itself, so the scroll runs
     * once. Tablets scroll at once. The bindings are made after this on every call.
     */
    @Override
    public void showControl(StickyScrollView stickyScrollView) {

        super.showControl(stickyScrollView);

        // animate scroll to toolbar position
        if (DeviceInfo.isPhone(context)) {
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            scrollView.animateScrollTo(stickyScrollView.getHeaderOffset(), ANIMATION_DURATION);
                            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        } else {
            stickyScrollView.animateScrollTo(stickyScrollView.getHeaderOffset(), ANIMATION_DURATION);
        }

        // connect all the binds after the constructor is called
        bindViewModel();
    }

    @Override
    protected View getMainView() {
        return mainView;
    }

    @Override
    protected View getFooterView() {
        // Layout parameters are set only when the footer has none, which is the case after
        // inflating without a parent. The footer then gets full width and the toolbar height.
        if (footerView.getLayoutParams() == null) {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimension(R.dimen.easy_start_toolbar_height)));
        }
        return footerView;
    }

    /**
     * Animates from 0 to 1 over the shared duration. The mapped progress moves the items out from
     * 0 to 1 and then back in from -1 to 0. Example: at 0.25 the control gets 0.5, and at 0.75 it
     * gets -0.5.
     */
    private void animateForward() {

        // animate scroll to toolbar position
        scrollView.animateScrollTo(scrollView.getHeaderOffset(), ANIMATION_DURATION);
        bringViewsToFront();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            boolean started = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                // mapping animation fraction from 0 to 1 to 0 to 1 and -1 to 0
                selectionButtons.setAnimationProgress(mapAnimationFraction(curValue));

                if (curValue >= 0.5f && !started) {
                    started = true;
                    // The started flag makes sure the next state is applied exactly once, when the
                    // animation crosses the midpoint.
                    viewModel.getNextState().defaultState();
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // bringViewsToFront may have raised other views on tablets, so the selection
                // control is raised again when the animation ends.
                bringSelectionControlToFront();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(ANIMATION_DURATION).start();
    }

    /**
     * Mirrors animateForward, but runs from 0 to -1 and applies the previous state once the value
     * reaches -0.5.
     */
    private void animateBackward() {

        // animate scroll to toolbar position
        scrollView.animateScrollTo(scrollView.getHeaderOffset(), ANIMATION_DURATION);
        bringViewsToFront();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, -1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            boolean started = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                // mapping animation fraction from 0 to -1 to 0 to -1 and 1 to 0
                selectionButtons.setAnimationProgress(mapAnimationFraction(curValue));

                if (curValue <= -0.5f && !started) {
                    started = true;
                    // Applied once, when the mapped progress jumps from -1 to 1 at the midpoint.
                    viewModel.getPreviousState().defaultState();
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bringSelectionControlToFront();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(ANIMATION_DURATION).start();
    }

    private void showContentsAlert() {
        String summaryText = viewModel.getSelectionSummary();

        AlertViewFragment.Builder builder = new TextAlertDialog.Factory()
                .setTitle(resources.getString(R.string.appliance_easystart_show_contents_alert_title))
                .setMessage(summaryText)
                .setButtonNames(new String[]{
                        resources.getString(R.string.appliance_easystart_show_contents_alert_delete_content_button_title),
                        resources.getString(R.string.appliance_easystart_show_contents_alert_back_button_title)});

        ButtonTapListener listener = (index, button) -> {
            if(index == 0) {
                // Only the first button, the delete-content one, resets the view model. The back
                // button only closes the dialog.
                viewModel.reset();
            }
        };
        // The dialog is not shown directly but posted on the event bus together with its tag and
        // listener.
        eventBus.post(new DialogConfig(builder, SELECTION_SUMMARY_VIEW_TAG, listener));
    }

    /**
     * Maps an animation fraction running from 0 to 1 onto 0 to 1 followed by -1 to 0,
     * and one running from 0 to -1 onto 0 to -1 followed by 1 to 0.
     */
    private float mapAnimationFraction(float curValue) {

        // Example values: 0.3 gives 0.6, 0.5 gives -1, 0.8 gives -0.4, -0.7 gives 0.6 and -1 gives
        // 0. The final branch is reached only for NaN, since NaN fails every comparison.
        if (Math.abs(curValue) < 0.5f) {
            curValue *= 2f; // mapped from -0.5 to 0.5 to -1 to 1
        } else if (curValue >= 0.5f) {
            curValue *= 2f; // mapped from 0.5 to 1 to 1 to 2
            curValue += -2f; // shifted to -1 to 0
        } else if (curValue <= -0.5f) {
            curValue *= 2f; // mapped from -0.5 to -1 to -1 to -2
            curValue += 2f; // shifted to 1 to 0
        } else {
            curValue = 0;
        }

        return curValue;
    }

    private void bringViewsToFront() {

        // only on tablets
        if (DeviceInfo.isTablet(context)) {

            // On tablets the circle, selection image and attention image are raised above the rest
            // during a step change.
            circleView.bringToFront();
            selectionImage.bringToFront();
            attentionImage.bringToFront();
        }
    }

    private void bringSelectionControlToFront() {

        // Only the circle-shaped variant is raised, so other selection controls keep their layout
        // order.
        if (selectionButtons instanceof EasyStartCircleSelectionControl) {
            ((EasyStartCircleSelectionControl) selectionButtons).bringToFront();
        }
    }
}
