/*
 * Settings content screen. onCreateView inflates the layout, builds a KeyVisual header with a
 * temporary height and finds the NewStickyView. onViewCreated then fills that sticky view with an
 * optional tab bar header, the main view and the key visual, and resizes the key visual once after
 * the first layout pass. Each onResume looks up the selected settings item view model and binds
 * its filters, subtitle, image, headline and title to the widgets, or starts MainActivity when no
 * item is selected. onPause removes those bindings again, so the bind and unbind calls stay paired
 * across resume cycles.
 */
package com.telvivel.welvirix.app.modules.content.settings;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import reactive.bindings.property.ObservableValue;
import bindings.BindingMode;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.NewStickyView;
import com.telvivel.welvirix.app.widgets.SettingsFilterSelectionView;
import com.telvivel.welvirix.app.widgets.SettingsTabBar;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;
import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Content fragment of the settings module. Shows the settings items, the filter selection
 * and the key visual header.
 */
public class SettingsContentFragment extends ContentFragment<SettingsModule, SettingsViewModel> {

    /**
     * Despite the field name, this is the LoginController, and hasToasts reports only its pending
     * auto-login state.
     */
    private final LoginController toastManager = AppContainer.getInstance().getLoginController();

    private KeyVisual keyVisual;
    private NewStickyView stickyView;

    private SettingsItemsView itemsView;
    private SettingsViewModel viewModel;
    private SettingsFilterSelectionView filterSelectionView;
    private SettingsTabBar tabBar;
    /**
     * The selected settings item view model, which is a different type from the module-level
     * SettingsViewModel above. It is set only in onResume and is never cleared, so a resume with a
     * null module view model rebinds the item from the previous resume.
     */
    private com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel settingsViewModel;

    protected View headerView;
    protected View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_content_fragment, container, false);

        keyVisual = new KeyVisual(getContext());
        // The 300 px height only lasts until adjustKeyVisualHeight runs after the first global
        // layout. The minimum height keeps the header at least one control height tall.
        keyVisual.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        keyVisual.setMinimumHeight(resourceHelper.getDimension(R.dimen.control_height));
        keyVisual.setVideoViewLooping(true);
        stickyView = (NewStickyView) view.findViewById(R.id.settings_content_fragment_scroll_view);
        stickyView.setAdjustMainHeight(false);

        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both setters need stickyView, which onCreateView assigns. createTabBar also assigns the
        // tabBar field that bindViewModel uses when the layout has no filter selection view.
        setHeaderView(createTabBar());
        setMainView(createMainView());

        // This view can be absent from the inflated layout. In that case the filters are shown in
        // the tab bar instead.
        filterSelectionView =
                (SettingsFilterSelectionView) view.findViewById(R.id.settings_content_fragment_filter_selection);

        itemsView = (SettingsItemsView) view.findViewById(R.id.settings_content_fragment_item_list_view);

        // listen for layout changes
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener can fire after the fragment has left its activity.
                        // adjustKeyVisualHeight reads resources and measurements that need an
                        // attached fragment, so it is skipped then, but the listener is still
                        // removed.
                        if (getActivity() != null) {
                            adjustKeyVisualHeight();
                        }
                        // remove listener
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        stickyView.setToolbarHeaderView(keyVisual);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The module view model is fetched again on each resume rather than cached from an earlier
        // one.
        viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.handleOnResume();
            // Reads the current value of the selection property and casts it to the item view
            // model type used by the bindings.
            settingsViewModel = (com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsViewModel) viewModel.getSelectedSettingViewModel().get();
        }
        if (settingsViewModel == null) {
            // Without a selected settings view model there is nothing to show, so go back to the main activity.
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.startActivity(MainActivity.createRegionIntent(activity, module));
            return;
        }
        // Bindings are created on every resume and dropped by binder.unsubscribeAll in onPause, so
        // repeated resumes do not stack subscriptions.
        bindViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        binder.unsubscribeAll();

        if (viewModel != null) {
            viewModel.handleOnPause();
        }
    }

    @Override
    public boolean hasToasts() {
        return toastManager.isAutoLoginPending();
    }

    private void bindViewModel() {
        if (settingsViewModel != null) {

            // show the filters in the filter selection or in the tab bar
            binder.bindScheduled(settingsViewModel.getFilters(), (List<TaskFilterItem> filterItems) -> {
                // A null filter list is ignored, so the widgets keep whatever items they last
                // showed.
                if (filterItems != null) {

                    int color = resourceHelper.getColor(R.color.hc_blue);
                    if (filterSelectionView != null) {
                        filterSelectionView.setItems(filterItems, color);
                    }
                    else if (tabBar != null) {
                        // The tab bar takes ValueItemViewModel items, so each filter item is
                        // wrapped one to one.
                        tabBar.setItems(com.telvivel.welvirix.app.utils.CollectionUtils.map(filterItems, com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel::new), color);
                    }
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // One of the two widgets must exist. If the layout has no filter selection view,
            // tabBar is used, and that is only created on phones.
            ObservableValue selectedValue = (filterSelectionView != null) ? filterSelectionView.selectedValue : tabBar.selectedKey;

            // Two-way binding keeps the view model's selected filter and the widget's selection in
            // step whichever side changes.
            binder.
                    bindTwoWay(settingsViewModel.getSelectedFilter(), selectedValue, BindingMode.TWO_WAY);

            // pass the subtitle to the key visual
            binder.
                    bindScheduled(settingsViewModel.getSubtitle(), KeyVisualBinder.create(keyVisual), Schedulers
                            .computation(), AndroidSchedulers.mainThread());

            // apply the key visual image
            binder.
                    bindScheduled(settingsViewModel.getHeaderImage(), (Pair<String, Integer> imagePair) -> {
                        // A non-null image string wins and is loaded without disk caching.
                        // Otherwise a non-zero resource id is used. With neither, the current
                        // image stays as it is.
                        if (imagePair.first != null) {

                            keyVisual.setImage(imagePair.first, DiskCacheStrategy.NONE);

                        } else if (imagePair.second != 0) {

                            keyVisual.setImage(imagePair.second);
                        }
                    }, Schedulers
                            .computation(), AndroidSchedulers.mainThread());


            // apply the key visual headline
            binder.
                    bindScheduled(settingsViewModel.getKeyVisualText(), (String title) -> {
                        keyVisual.setTitle(title);
                    }, Schedulers
                            .computation(), AndroidSchedulers
                            .mainThread());


            // apply the navigation bar title
            binder.
                    bindScheduled(settingsViewModel.getTitle(),
                            (String title) -> {
                                // detailNavigationListener comes from the base fragment, and the
                                // title is applied on the main thread like the other bindings.
                                detailNavigationListener.setTitle(title);
                            }, Schedulers
                            .computation(), AndroidSchedulers
                            .mainThread());


            // apply viewModel to the items view
            itemsView.setSettingsItemsViewViewModel(settingsViewModel);
        }
    }

    private void adjustKeyVisualHeight() {
        View view = getView();
        if (view != null) {
            int controlHeight = resourceHelper.getDimension(R.dimen.control_height);
            // The new height is a third of the fragment's measured height plus one control height,
            // using integer division. For example, with 1800 px measured and a 150 px control
            // height, (1800 + 150) / 3 = 650 px.
            int h = (view.getMeasuredHeight() + controlHeight) / 3;
            ViewGroup.LayoutParams params = keyVisual.getLayoutParams();
            params.height = h;
            keyVisual.setLayoutParams(params);
            // Asks the sticky view to update its layout for the new header height.
            stickyView.updateLayoutOnPreDraw();
        }
    }

    /**
     * Returns null on non-phone devices. setHeaderView ignores null, so no header is set and
     * tabBar stays null.
     */
    protected View createTabBar() {
        View view = null;
        // the tab bar header is only created on phones
        if (DeviceInfo.isPhone(getContext())) {
            // The bar is one control height tall, the same as the key visual's minimum height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resourceHelper
                    .getDimension(R.dimen.control_height));
            tabBar = new SettingsTabBar(getContext());
            tabBar.setLayoutParams((params));
            tabBar.setBackgroundColor(resourceHelper.getColor(R.color.gray2));
            int padding = resourceHelper.getDimension(R.dimen.space_m);
            tabBar.setPadding(padding, 0, padding, 0);
            view = tabBar;
        }
        return view;
    }

    protected View createMainView() {
        View view;

        // Inflating with a null parent means the root's layout attributes are not applied until
        // the sticky view adds the view.
        view = View.inflate(getContext(), R.layout.settings_content_fragment_main_view, null);
        return view;
    }


    private void setHeaderView(View headerView) {
        // A null header, which is what createTabBar returns on non-phone devices, leaves both the
        // field and the sticky view unchanged.
        if (headerView != null) {
            this.headerView = headerView;
            stickyView.setHeaderView(headerView);
        }
    }

    private void setMainView(View mainView) {
        this.mainView = mainView;
        stickyView.setMainView(mainView);
    }
}
