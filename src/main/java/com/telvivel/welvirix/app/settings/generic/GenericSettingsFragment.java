/*
 * Shows settings cells in an ExpandableListView, taking groups, titles and cells from the subclass
 * itself, since the SettingsDataAdapter is this fragment. The inner GenericListAdapter turns the
 * data adapter's groups and children into list rows, inserting separator rows at odd child
 * positions when separators are on. It picks a row view class for each cell type and builds it
 * through its Context constructor. Each cell that gets drawn is subscribed once so its visible
 * value follows globalEnabled. onPause drops every subscription and calls shutdown, and globalInfo
 * drives a hint banner above the list. Views are found in onCreateView, the adapter is attached in
 * onStart, and onResume expands all groups and scrolls once to a requested group.
 */
package com.telvivel.welvirix.app.settings.generic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.binding.SettingsGenericContentFragment;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.BackendSelector;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.settings.generic.items.SimpleSettingCell;
import com.telvivel.welvirix.app.settings.generic.items.CameraSwitchCell;
import com.telvivel.welvirix.app.settings.generic.items.ExternalLinkSettingItem;
import com.telvivel.welvirix.app.settings.generic.items.ToggleSettingItem;
import com.telvivel.welvirix.app.settings.generic.items.SettingActionItem;
import com.telvivel.welvirix.app.settings.generic.items.TextInputSettingCell;
import com.telvivel.welvirix.app.settings.generic.items.TextInputSettingItem;
import com.telvivel.welvirix.app.settings.generic.items.ApplianceInformation;
import com.telvivel.welvirix.app.settings.generic.viewmodels.SettingsWelviRixInformationViewModel;
import com.telvivel.welvirix.app.settings.generic.items.MarketingPermissionSetting;
import com.telvivel.welvirix.app.settings.generic.items.BoolFeatureViewModel;
import com.telvivel.welvirix.app.settings.generic.items.NumericProgressViewModel;
import com.telvivel.welvirix.app.settings.generic.items.NumericValueRangeViewModel;
import com.telvivel.welvirix.app.settings.generic.items.PasswordChangeViewModel;
import com.telvivel.welvirix.app.settings.generic.items.GenericPropertyViewModel;
import com.telvivel.welvirix.app.settings.generic.items.StatisticsSetting;
import com.telvivel.welvirix.app.settings.generic.items.StatusCommandSetting;
import com.telvivel.welvirix.app.settings.generic.items.PersonalDataCell;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.remote_notifications.RemoteNotificationManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsBooleanListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsCommandListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsDetailListListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsDialogButtonListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsEditTextListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsEnumExpandableListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsGenericHeaderListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsHomeApplianceInformationListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsWelviRixInformationListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsItemBindable;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsMarketingPermissionListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsNestBooleanExpandableListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsNumericListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsNumericProgressListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsPasswordChangeListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsPropertyFallbackListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsSeperatorListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsStatisticsListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsStatusCommandListItem;
import com.telvivel.welvirix.app.settings.generic.list_items.SettingsUserDataListItem;
import com.telvivel.welvirix.app.tracking.StateTracker;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import android.widget.ExpandableListView;
import com.telvivel.welvirix.app.widgets.IconTextView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

/**
 * Base fragment for settings pages that displays their data in an expandable list.
 */
public abstract class GenericSettingsFragment extends BaseFragment implements SettingsDataAdapter {
    /**
     * Used only to report a row view that could not be built by reflection.
     */
    private static final Logger log = LoggerFactory.getLogger(GenericSettingsFragment.class);

    /**
     * Services are read from the AppContainer singleton once, when the fragment is constructed,
     * and are there for subclasses to use.
     */
    protected final AppContainer bootstrapper = AppContainer.getInstance();
    protected final ResourceHelper resourceHelper = bootstrapper.getResourceHelper();
    protected final LoginController loginManager = bootstrapper.getLoginController();
    protected final ServiceApi restClient = bootstrapper.getRestService();
    protected final RemoteNotificationManager remoteNotificationManager = bootstrapper.getRemoteNotificationManager();
    protected final HubManager hubManager = bootstrapper.getHubManager();
    protected final BackendSelector backendService = bootstrapper.getBackendSelector();
    protected final DatabaseManager dao = bootstrapper.getDatabaseManager();
    protected final ModuleManager moduleManager = bootstrapper.getModuleManager();
    protected final FileStorage fileManager = bootstrapper.getStorageHelper();
    protected final Localization localization = bootstrapper.getLocalization();
    protected final PermissionService permissionHandler = bootstrapper.getPermissionService();

    /**
     * These view fields stay null until onCreateView runs, which is why globalInfo checks them
     * before refreshing the banner.
     */
    protected ExpandableListView listView;
    protected IconTextView iconTextView;
    private LinearLayout infoView;
    protected FrameLayout bottomOverlay;
    protected ImageView bottomOverlayImageView;

    /**
     * Aliases this fragment, so the abstract SettingsDataAdapter methods a subclass implements
     * supply all list content; the later instanceof check therefore tests the concrete subclass.
     */
    private final SettingsDataAdapter dataAdapter = this;
    /**
     * A single adapter instance is kept for the fragment's lifetime and is attached again to each
     * new list view in onStart.
     */
    private final GenericListAdapter genericListAdapter = new GenericListAdapter();
    /**
     * Holds one subscription per cell so a cell drawn many times is bound only once; the map is
     * emptied in onPause.
     */
    private final Map<SettingCell, Subscription> subscriptions = new HashMap<>();
    /**
     * Group title to scroll to on the next onResume; it is cleared after use, so the jump happens
     * once.
     */
    private String selectedGroupIdentifier = null;
    /**
     * When true, every odd child row is a separator; this flag is read on each row count and child
     * view call.
     */
    private boolean hasSeparators = true;
    public StateTracker trackStateController = null;

    /**
     * set is overridden to route through setInfoText, which stores the value and then refreshes
     * the banner; a value set before the views exist is shown later by the updateGlobalInfo call
     * in onViewCreated.
     */
    public final ObservableValue<String> globalInfo = new BaseObservable() {
        @Override
        public void set(Object newValue) {
            setInfoText((String) newValue);
        }

        public void setInfoText(String newValue) {
            super.set(newValue);
            // Guards calls made before onCreateView has found the banner views.
            if (iconTextView != null && infoView != null) {
                updateGlobalInfo();
            }
        }
    };

    /**
     * Starts as true; each drawn cell's visible value is set to every value this emits.
     */
    public ObservableValue<Boolean> globalEnabled = new BaseObservable<>(true);

    /**
     * The identifier is compared against group titles, not indexes, when the fragment resumes.
     */
    public void setSelectedGroupIdentifier(String selectedGroup) {
        this.selectedGroupIdentifier = selectedGroup;
    }

    public void setHasSeparators(boolean value) {
        this.hasSeparators = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance, and with it the adapter, subscription map and pending
        // group, across configuration changes, while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.settings_generic_content_fragement, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.settings_generic_content_fragment_list_view);
        listView.setVerticalScrollBarEnabled(true);
        infoView = (LinearLayout) view.findViewById(R.id.settings_generic_content_fragment_info_view);
        iconTextView = (IconTextView) view.findViewById(R.id.settings_generic_content_fragment_icon_text_view);
        bottomOverlay = (FrameLayout) view.findViewById(R.id.settings_generic_content_fragment_bottom_overlay_view);
        bottomOverlayImageView = (ImageView) view.findViewById(R.id.settings_generic_content_fragment_bottom_overlay_image_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styles the hint banner, then shows whatever globalInfo already holds.
        iconTextView.setTextColor(resourceHelper.getColor(R.color.blue2));
        iconTextView.setTextFont(R.style.font_settings_content_item_title);
        iconTextView.setIcon(resourceHelper.getDrawableById(R.drawable.hint_icon));
        updateGlobalInfo();

        // When the user starts a touch scroll, the focused view in the activity loses focus, so a
        // focused input row does not keep focus while rows scroll and are recycled.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        View v = getActivity().getCurrentFocus();
                        if (v != null) {
                            v.clearFocus();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Intentional method body
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The group indicator is removed, so group headers show only their own header view.
        listView.setAdapter(genericListAdapter);
        listView.setGroupIndicator(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All groups are expanded before selecting, so the selected group's children are visible;
        // getGroupId falls back to 0, so an unknown title lands on the first group.
        expandListView();
        if (selectedGroupIdentifier != null) {
            int groupToExpand = getGroupId(selectedGroupIdentifier);
            listView.setSelectedGroup(groupToExpand);
            selectedGroupIdentifier = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subscriptions are removed and the map cleared, so cells drawn after the next resume
        // subscribe again instead of being skipped by the containsKey check.
        for (Subscription subscription : subscriptions.values()) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
        // Runs after unsubscribing, so the subclass releases its own listeners last.
        dataAdapter.shutdown();
    }

    /**
     * Callable from background threads, because notifyDataSetChanged is posted to the UI thread.
     */
    protected void reloadListView() {
        getActivity().runOnUiThread(AdapterNotifier.forAdapter(genericListAdapter));
    }

    /**
     * Builds the row view reflectively from the class's public Context constructor, using the
     * parent's context; any failure, including a cell type with no mapped class, is logged and
     * yields null.
     */
    private View getSettingsListItem(SettingCell viewModel, ViewGroup parent) {
        Class<?> listViewType = getListItemClass(viewModel);
        View retView = null;
        try {
            Constructor<?> c = listViewType.getConstructor(Context.class);
            retView = (View) c.newInstance(parent.getContext());
        } catch (Exception e) {
            log.error("Error while creating ListItem of Class: {}, {}", listViewType, e.getMessage());
        }
        return retView;
    }

    /**
     * The first matching instanceof wins, so a cell type that is a subtype of another listed type
     * must be tested before it; unlisted types return null. getChildView also uses this to decide
     * whether a recycled view can be reused.
     */
    private Class<?> getListItemClass(SettingCell viewModel) {
        if (viewModel instanceof PersonalDataCell) {
            return SettingsUserDataListItem.class;
        }
        if (viewModel instanceof PasswordChangeViewModel) {
            return SettingsPasswordChangeListItem.class;
        }
        if (viewModel instanceof SettingActionItem) {
            return SettingsDialogButtonListItem.class;
        }
        if (viewModel instanceof ExternalLinkSettingItem) {
            return SettingsCommandListItem.class;
        }
        if (viewModel instanceof ToggleSettingItem) {
            return SettingsDetailListListItem.class;
        }
        if (viewModel instanceof CameraSwitchCell || viewModel instanceof SimpleSettingCell) {
            return SettingsBooleanListItem.class;
        }
        if (viewModel instanceof StatisticsSetting) {
            return SettingsStatisticsListItem.class;
        }
        if (viewModel instanceof NumericProgressViewModel) {
            return SettingsNumericProgressListItem.class;
        }
        if (viewModel instanceof NumericValueRangeViewModel) {
            return SettingsNumericListItem.class;
        }
        if (viewModel instanceof StatusCommandSetting) {
            return SettingsStatusCommandListItem.class;
        }
        if (viewModel instanceof TextInputSettingCell) {
            return SettingsEditTextListItem.class;
        }
        if (viewModel instanceof ApplianceInformation) {
            return SettingsHomeApplianceInformationListItem.class;
        }
        if (viewModel instanceof GenericPropertyViewModel) {
            return SettingsPropertyFallbackListItem.class;
        }
        if (viewModel instanceof SettingsWelviRixInformationViewModel) {
            return SettingsWelviRixInformationListItem.class;
        }
        if (viewModel instanceof BoolFeatureViewModel) {
            return SettingsNestBooleanExpandableListItem.class;
        }
        if (viewModel instanceof TextInputSettingItem) {
            return SettingsEnumExpandableListItem.class;
        }
        if (viewModel instanceof MarketingPermissionSetting) {
            return SettingsMarketingPermissionListItem.class;
        }
        return null;
    }

    /**
     * Returns the index of the first group whose title equals the identifier and that has at least
     * one cell; for titles A, B, B with 0 and 3 cells under the two Bs, it returns 2, and it
     * returns 0 if nothing matches.
     */
    private int getGroupId(String groupIdentifier) {
        int groupId = 0;
        for (int i = 0; i < groupCount(); i++) {
            String title = dataAdapter.groupTitle(i);
            if (groupIdentifier.equals(title)) {
                if (childCount(i) > 0) {
                    groupId = i;
                    break;
                }
            }
        }
        return groupId;
    }

    /**
     * Expands every group, so the list shows all cells.
     */
    private void expandListView() {
        for (int i = 0; i < groupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void init() {
        //intentionally empty method body
    }

    /**
     * Reads every count and cell from dataAdapter on demand; ids are all 0 and unstable, and rows
     * are built from positions alone.
     */
    class GenericListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return dataAdapter.groupCount();
        }

        /**
         * With separators, n cells become 2n - 1 rows, cells at even rows and separators between
         * them: 3 cells give 5 rows. Counts of zero or less give 0.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            int count = dataAdapter.childCount(groupPosition);
            if (hasSeparators) {
                if (count > 0) {
                    count = count * 2 - 1;
                } else {
                    count = 0;
                }
            }
            return count;
        }

        /**
         * A group with a null or empty title, or with no non-null cells, gets an empty layout
         * instead of a header. It is re-expanded whenever its header is drawn and it has rows.
         */
        @Override
        public synchronized View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                              ViewGroup parent) {
            View result = null;
            final String title = dataAdapter.groupTitle(groupPosition);
            if (title == null || title.equals("") || countEntries(groupPosition) <= 0) {
                result = View.inflate(getContext(), R.layout.settings_empy_layout, null);
            } else {
                SettingsGenericHeaderListItem groupItem;
                // The exact class is compared, so a recycled view of any other class, including a
                // subclass, is never reused as a header.
                if (convertView != null && convertView.getClass() == SettingsGenericHeaderListItem.class) {
                    groupItem = (SettingsGenericHeaderListItem) convertView;
                } else {
                    groupItem = new SettingsGenericHeaderListItem(parent.getContext());
                    // Only newly created headers are made non-clickable and non-focusable;
                    // recycled ones already carry these settings.
                    groupItem.setClickable(false);
                    groupItem.setFocusable(false);
                }

                groupItem.setText(title);
                groupItem.setIcon(dataAdapter.getGroupIcon(groupPosition));
                groupItem.setCommand(dataAdapter.getGroupCommandText(groupPosition), dataAdapter.getGroupCommandAction(groupPosition));
                result = groupItem;
            }

            if (this.getChildrenCount(groupPosition)>0) {
                listView.expandGroup(groupPosition);
            }

            return result;
        }

        @Override
        public synchronized View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                              ViewGroup parent) {

            // seperators on uneven childPositions
            if (hasSeparators && childPosition % 2 != 0) {
                SettingsSeperatorListItem seperatorView = null;
                if (convertView == null || (convertView.getClass() != SettingsSeperatorListItem.class)) {
                    seperatorView = new SettingsSeperatorListItem(parent.getContext());
                } else {
                    seperatorView = (SettingsSeperatorListItem) convertView;
                }
                // A separator becomes an empty view when the next cell is null or the group has
                // fewer than two non-null cells. For cells A, null, B the rows are A, sep, null,
                // sep, B: row 1 sees cell (2)/2 = 1, which is null, and is hidden, while row 3
                // sees cell 2 = B and is shown.
                if (hasEmptySlotAfter(groupPosition, childPosition) || countEntries(groupPosition) < 2) {
                    // Dirty hack to make the seperator invisible to avoid two seperators above each other for empy views
                    return createEmptyView(parent);
                } else {
                    return seperatorView;
                }
            }

            // Converts a row to a cell index: with separators row 4 is cell 2; without them row
            // and cell are the same.
            int position = childPosition / (hasSeparators ? 2 : 1);

            SettingCell settingsViewModel = dataAdapter.getSettingsViewModel(groupPosition, position);

            // Null cells take up a row but draw as an empty placeholder.
            if (settingsViewModel == null) {
                return createEmptyView(parent);
            }

            // The subscription is made only the first time a cell is drawn after a resume, and it
            // copies each globalEnabled value into the cell's visible value.
            if (!subscriptions.containsKey(settingsViewModel)) {
                Subscription subscription = binder.bind(globalEnabled.observe(),
                    BooleanSetAction.forValue(settingsViewModel.getVisible()));
                subscriptions.put(settingsViewModel, subscription);
            }


            // A recycled view is reused only when its class equals the class mapped for this cell;
            // otherwise a fresh one is built reflectively.
            if (convertView == null || (convertView.getClass() != getListItemClass(settingsViewModel))) {
                // Create new View if ConvertView is null or differs form desired Class
                convertView = getSettingsListItem(settingsViewModel, parent);
            }
            if (convertView instanceof SettingsItemBindable) {
                ((SettingsItemBindable) convertView).bind(settingsViewModel);
            }
            // For a SettingsGenericContentFragment on a tablet, the row is reset right after being
            // bound.
            if (dataAdapter instanceof SettingsGenericContentFragment && DeviceInfo.isTablet(getActivity())
                    && convertView instanceof SettingsItemBindable) {
                ((SettingsItemBindable) convertView).reset();
            }
            return convertView;
        }

        /**
         * For any row but the last, converts the following row to a cell index and reports whether
         * that cell is null; the last row returns false.
         */
        private boolean hasEmptySlotAfter(int groupPosition, int childPosition) {
            if (childPosition < getChildrenCount(groupPosition) - 1) {
                int position = (childPosition + 1) / (hasSeparators ? 2 : 1);
                return dataAdapter.getSettingsViewModel(groupPosition, position) == null;
            } else {
                return false;
            }
        }

        /**
         * Counts non-null view models among all childCount entries of the group, with or without
         * separators.
         */
        private int countEntries(int groupPosition) {
            // Indexes here are cell indexes from the data adapter, not list rows, so no separator
            // conversion is applied.
            int num = dataAdapter.childCount(groupPosition);
            int cntr = 0;
            for (int index = 0; index < num; index++) {
                if (dataAdapter.getSettingsViewModel(groupPosition, index) != null) {
                    cntr++;
                }
            }
            return cntr;
        }

        /**
         * Inflating against the parent with attachToRoot false gives the placeholder layout params
         * suited to the list without adding it.
         */
        private View createEmptyView(ViewGroup parent) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View empyView = inflater.inflate(R.layout.settings_empy_layout, parent, false);
            ViewGroup.LayoutParams params = empyView.getLayoutParams();
            empyView.setLayoutParams(params);
            return empyView;
        }

        /**
         * Group and child objects are never returned; the row views read their data straight from
         * the data adapter.
         */
        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * With stable ids off, the list does not rely on the constant 0 ids above.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * No child row can be selected through the list.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Posts to the UI thread and does nothing while detached; the banner is shown only when
     * globalInfo holds a non-null, non-empty string, otherwise it is GONE.
     */
    private void updateGlobalInfo() {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                iconTextView.setText(globalInfo.get());
                infoView.setVisibility(
                    globalInfo.get() != null && !globalInfo.get().equals("")
                            ? View.VISIBLE
                            : View.GONE
                );
            });
        }
    }

    /**
     * The base class has no group command, icon or action; subclasses override these to add them
     * to group headers.
     */
    @Override
    public String getGroupCommandText(int groupPosition) {
        // Empty for base class
        return null;
    }

    @Override
    public rx.functions.Action0 getGroupCommandAction(int groupPosition) {
        // Empty for base class
        return null;
    }

    @Override
    public Drawable getGroupIcon(int groupPosition) {
        // Empty for base class
        return null;
    }
}
