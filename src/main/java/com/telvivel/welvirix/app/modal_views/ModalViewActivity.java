/*
 * Hosts one modal flow driven by a ModalNavigator. The starting intent carries a UUID, and a
 * sticky event-bus event with the same UUID delivers the navigator, which is stored in a headless
 * ModalViewFragment found by tag and then started. After that, every current view the navigator
 * emits replaces the content area with a content view chosen by the view model's type, and rebinds
 * the toolbar title, menu, bottom button and system UI to that view. Per-view subscriptions share
 * one list that is disposed before each new view is shown. A pairing result from the navigator
 * shuts it down, sets the activity result and finishes.
 */
package com.telvivel.welvirix.app.modal_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.FragmentManager;

import app.properties.BaseProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.BaseActivity;
import com.telvivel.welvirix.app.event_bus.ViewModelProviderEvent;
import com.telvivel.welvirix.app.modal_views.ambient_light.AmbientLightModalViewContentView;
import com.telvivel.welvirix.app.modal_views.ambient_light.DefaultAmbientLightModalViewModel;
import com.telvivel.welvirix.app.modal_views.customer_permissions.CustomerPermissionModalViewContentView;
import com.telvivel.welvirix.app.modal_views.favorites_sort_order.FavoritesSortOrderModalViewContentView;
import com.telvivel.welvirix.app.modal_views.favorites_sort_order.FavoritesSortOrderModalViewContentViewModel;
import com.telvivel.welvirix.app.modal_views.generic.StepProcessModalViewContentView;
import com.telvivel.welvirix.app.modal_views.generic.viewmodels.StepProcessModalViewModel;
import com.telvivel.welvirix.app.modal_views.ha2ha.ApplianceListViewModel;
import com.telvivel.welvirix.app.modal_views.ha2ha.Ha2HaPairingApplianceListModalContentView;
import com.telvivel.welvirix.app.modal_views.ha2ha.Ha2HaPairingHelpModalViewContentView;
import com.telvivel.welvirix.app.modal_views.ha2ha.Ha2HaPairingSynchronizationModalContentView;
import com.telvivel.welvirix.app.modal_views.ha2ha.PairingHelpContentViewModel;
import com.telvivel.welvirix.app.modal_views.ha2ha.PairingIntroViewModel;
import com.telvivel.welvirix.app.modal_views.legal.AgreementModalViewContentView;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.AgreementModalViewContentViewModel;
import com.telvivel.welvirix.app.modal_views.object_recognition.FullScreenImageModalViewContentView;
import com.telvivel.welvirix.app.modal_views.object_recognition.MiriVelFeedbackModalViewContentView;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.FullScreenImageViewModel;
import com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels.MiriVelFeedbackViewModel;
import com.telvivel.welvirix.app.modal_views.qr_codes.ActionHandlingErrorModalViewContentView;
import com.telvivel.welvirix.app.modal_views.qr_codes.ActionHandlingErrorModalViewModel;
import com.telvivel.welvirix.app.modal_views.registration.RegistrationCreateAccountFinishModalContentView;
import com.telvivel.welvirix.app.modal_views.registration.viewmodels.RegistrationResultViewModel;
import com.telvivel.welvirix.app.modal_views.settings.SettingsItemsModalViewContentView;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsViewModel;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ViewUtils;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import java.util.List;
import java.util.UUID;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permissions.PermissionsView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import resolver.StringResolver;

public class ModalViewActivity extends BaseActivity {

    /**
     * Tag of the navigator-holding fragment, so onCreate can find the existing fragment after the
     * activity is recreated.
     */
    private static final String MODAL_VIEW_VIEW_MODEL_TAG = "ModalViewViewModelTag";

    /**
     * Intent extra key for the navigator UUID; createIntent writes it and onCreate reads it.
     */
    private static final String VIEW_MODEL_IDENTIFIER_EXTRA = "ViewModelIdentifier";
    /**
     * Result extra key for the string half of a pairing result.
     */
    public static final String MODAL_STRING_PARAM = "MODAL_STRING_PARAM";
    /**
     * Delay in milliseconds before system UI is hidden; showing the UI, disposing or destroying
     * cancels a pending hide.
     */
    private static final int DISMISS_DELAY_MS = 300;
    /**
     * Fragment that holds the navigator property; onCreate sets it and getViewModelProvider reads
     * it, so that method must not run before onCreate.
     */
    private ModalViewFragment viewModelProvider;

    /**
     * Stays null when the extra is missing or not a UUID, and then no navigator event is ever
     * accepted.
     */
    private UUID viewModelIdentifier = null;

    /**
     * Content view last built by createContentView; the system UI methods act on it, so they
     * assume that a view has already been shown.
     */
    private ModalViewContentView<?> contentView = null;

    /**
     * Holds the current view's busy and binding subscriptions. It is emptied whenever a new view
     * arrives.
     */
    private final List<Subscription> subscriptions = CollectionUtils.listOf(new Subscription[0]);

    /**
     * The content area, toolbar and bottom button are looked up in onCreate; binding callbacks use
     * them and assume onCreate has run.
     */
    private FrameLayout contentArea = null;

    private Toolbar toolbar = null;

    private AppCompatButton bottomButton = null;

    /**
     * onResume sets its enabled flag from observeShutdown; while it is enabled, back goes to the
     * current view's back command instead of closing the activity.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            final ModalView modalView = getCurrentViewModelState();
            // With no navigator or no current view, an enabled callback swallows back and does
            // nothing.
            if (modalView != null) {
                modalView.getBackCommand().defaultState();
            }
        }
    };

    /**
     * Bound to the looper of the thread that constructs the activity and used only for the delayed
     * hide.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in a field so that removeCallbacks cancels the same runnable that postDelayed queued.
     */
    private final Runnable hideSystemUiRunnable = this::hideSystemUi;

    public ModalViewActivity() {
        super(R.layout.activity_modal_view);
    }

    private void subscribeToViewModel(ModalNavigator modalNavigator) {
        // The backpressure buffer keeps view changes from being dropped while the main thread is
        // busy. This binding and the pairing-result binding are not added to subscriptions, so
        // disposeSubscriptions leaves them running.
        bindingsHandler.subscribeBindingOn(
            modalNavigator.observeCurrentView().onBackpressureBuffer(),
            currentView -> this.onViewModelChanged(modalNavigator, currentView),
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        );

        // The first pairing result ends the activity through onViewModelShutdown.
        bindingsHandler.bindFunctionOn(
            modalNavigator.pairingResults(),
            (modalView, p) -> this.onViewModelShutdown(modalNavigator, modalView, p),
            AndroidSchedulers.mainThread()
        );
    }

    /**
     * Binds the current view's texts, flags and right action to the toolbar, menu and bottom
     * button, and adds each subscription to the shared list so the next view change disposes them.
     * Does nothing when the navigator reports no current view.
     */
    private void bindViewModel(ModalNavigator modalNavigator) {
        final ModalView modalView = modalNavigator.currentView();
        if (modalView != null) {
            // The pages give their title as getRightButtonText (getTitleText holds their cancel
            // label).
            subscriptions.add(bindingsHandler.subscribeBindingOn(
                modalView.getRightButtonText(),
                this::updateTitle,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            // The menu-related flags only invalidate the menu; onPrepareMenu then reads the
            // current values itself.
            subscriptions.add(bindingsHandler.subscribeBindingOn(
                modalNavigator.hasSingleView(),
                this::onSingleViewChanged,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            subscriptions.add(bindingsHandler.subscribeBindingOn(
                modalView.observeSingleView(),
                this::onMenuFlagChanged,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            subscriptions.add(bindingsHandler.subscribeBindingOn(
                modalView.getTitleIcon().initialState(),
                this::onConfirmEnabledChanged,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            subscriptions.add(bindingsHandler.subscribeBindingOn(
                modalView.observeVisible(),
                this::updateActionBarVisibility,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            subscriptions.add(bindingsHandler.subscribeBindingOn(
                modalView.getBackCommand().initialState(),
                this::onSecondaryEnabledChanged,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            // The bottom button shows only while hasSingleView is false and isRightEnabled is
            // true; any other combination hides it.
            subscriptions.add(bindingsHandler.subscribeBindingOn(
                ObservableUtils.allTrue(
                    ObservableUtils.negate(modalNavigator.hasSingleView()),
                    modalView.isRightEnabled()
                ),
                this::setBottomButtonVisible,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            // The bottom button's label comes from getLeftButtonText.
            subscriptions.add(bindingsHandler.subscribeBindingOn(
                modalView.getLeftButtonText(),
                this::updateBottomButtonText,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            ));

            // Ties the right action to the bottom button's clicks and its enabled state.
            subscriptions.add(bindingsHandler.bindClickEnabled(modalView.getRightAction(), bottomButton));
        }

    }

    @NotNull
    private Observable<Boolean> observeShutdown() {
        // Emits true while there is no navigator or no current view, and otherwise whatever the
        // current view's isLeftEnabled2 emits. switchMap follows navigator and view replacements,
        // and distinctUntilChanged drops repeated values before they reach the back callback.
        return getViewModelProvider()
            .observe()
            .switchMap(ModalViewActivity::observeShutdownState)
            .distinctUntilChanged();
    }

    private void disposeSubscriptions() {
        // Unsubscribes every per-view binding, empties the list and cancels a pending hide, so
        // nothing from the previous view acts on the next one.
        for (final Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        this.subscriptions.clear();
        handler.removeCallbacks(hideSystemUiRunnable);
    }

    public static Intent createIntent(Context context, UUID viewModelIdentifier, Class<? extends ModalViewActivity> clazz) {
        // Only a sticky ViewModelProviderEvent carrying this same UUID is accepted by the started
        // activity.
        Intent intent = new Intent(context, clazz);
        intent.putExtra(VIEW_MODEL_IDENTIFIER_EXTRA, viewModelIdentifier);
        return intent;
    }

    private <ViewModel extends ModalView> ModalViewContentView<?> createContentView(ViewModel modalView) {
        // Chooses the content view by the runtime type of the view model and tests the types in
        // this order, so a model that matches several of them gets the first. ModalViewModelPage
        // is matched by the type of its page. Any other model gets an empty View as content. The
        // result is also stored in contentView.
        if (modalView instanceof PairingHelpContentViewModel) {
            contentView = new Ha2HaPairingHelpModalViewContentView(this, resourceProvider, (PairingHelpContentViewModel) modalView);
        } else if (modalView instanceof ApplianceListViewModel) {
            contentView = new Ha2HaPairingApplianceListModalContentView(
                this,
                resourceProvider,
                (ApplianceListViewModel) modalView
            );
        } else if (modalView instanceof PairingIntroViewModel) {
            contentView = new Ha2HaPairingSynchronizationModalContentView(
                this,
                resourceProvider,
                (PairingIntroViewModel) modalView
            );
        } else if (modalView instanceof StepProcessModalViewModel) {
            contentView = new StepProcessModalViewContentView(
                this,
                resourceProvider,
                (StepProcessModalViewModel) modalView
            );
        } else if (modalView instanceof PermissionsView) {
            contentView = new CustomerPermissionModalViewContentView(
                this,
                resourceProvider,
                (PermissionsView) modalView,
                featureToggles
            );
        } else if (modalView instanceof SettingsViewModel) {
            contentView = new SettingsItemsModalViewContentView(
                this,
                resourceProvider,
                (SettingsViewModel) modalView
            );
        }  else if (modalView instanceof FullScreenImageViewModel) {
            contentView = new FullScreenImageModalViewContentView(
                this,
                resourceProvider,
                (FullScreenImageViewModel) modalView
            );
        } else if (modalView instanceof ActionHandlingErrorModalViewModel) {
            contentView = new ActionHandlingErrorModalViewContentView(
                this,
                resourceProvider,
                (ActionHandlingErrorModalViewModel)modalView
            );
        } else if (modalView instanceof RegistrationResultViewModel) {
            contentView = new RegistrationCreateAccountFinishModalContentView(
                this,
                resourceProvider,
                (RegistrationResultViewModel) modalView
            );
        } else if (modalView instanceof MiriVelFeedbackViewModel) {
            contentView = new MiriVelFeedbackModalViewContentView(
                this,
                resourceProvider,
                (MiriVelFeedbackViewModel) modalView
            );
        } else if (modalView instanceof AgreementModalViewContentViewModel) {
            contentView = new AgreementModalViewContentView(
                this,
                resourceProvider,
                (AgreementModalViewContentViewModel) modalView
            );
        } else if (modalView instanceof DefaultAmbientLightModalViewModel) {
            contentView = new AmbientLightModalViewContentView(
                this,
                resourceProvider,
                (DefaultAmbientLightModalViewModel) modalView
            );
        } else if (modalView instanceof FavoritesSortOrderModalViewContentViewModel) {
            contentView = new FavoritesSortOrderModalViewContentView(
                this,
                resourceProvider,
                (FavoritesSortOrderModalViewContentViewModel) modalView
            );
        } else if (modalView instanceof ModalViewModelPage
                && ((ModalViewModelPage) modalView).page instanceof com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsViewModel) {
            // A settings page of the older modal family shows its items.
            contentView = new ModalViewContentView<>(this, resourceProvider, modalView) {
                @NonNull
                @Override
                protected View getContentView() {
                    View view = View.inflate(getContext(), R.layout.settings_items_modal_view_content_view, null);
                    // The headline is hidden, so only the settings item list is shown.
                    view.findViewById(R.id.settings_items_modal_view_content_view_headline_label).setVisibility(View.GONE);
                    ((com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView) view.findViewById(R.id.settings_items_modal_view_content_view_settings_items_view))
                        .setSettingsItemsViewViewModel((com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsViewModel) ((ModalViewModelPage) viewModel).page);
                    return view;
                }
            };
        } else if (modalView instanceof ModalViewModelPage
                && ((ModalViewModelPage) modalView).page instanceof com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.ConsumableOrderingModal) {
            // A consumable ordering page shows the web page it links to.
            contentView = new com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.WebViewModalContentView(this, resourceProvider, modalView,
                (com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs.ConsumableOrderingModal) ((ModalViewModelPage) modalView).page);
        }  else {
            contentView = new ModalViewContentView<>(this, resourceProvider, modalView) {
                @NonNull
                @Override
                protected View getContentView() {
                    return new View(getContext());
                }
            };
        }

        return contentView;
    }

    @Nullable
    private ModalView getCurrentViewModelState() {
        // Null when the fragment holds no navigator yet or the navigator has no current view;
        // every caller checks for null.
        final ModalNavigator modalNavigator = getViewModelProvider().get();
        if (modalNavigator != null) {
            return modalNavigator.currentView();
        }

        return null;
    }

    private void scheduleHideSystemUi() {
        // Queued with a delay; showSystemUi, disposeSubscriptions or onDestroy can remove it
        // before it runs.
        handler.postDelayed(hideSystemUiRunnable, DISMISS_DELAY_MS);
    }

    private void setupMenu() {
        // Home forwards to the current view's back command and the check mark to its title icon;
        // both are ignored when there is no current view.
        addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull final Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.modal_view_final_step_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                ModalView modalView = getCurrentViewModelState();
                if (item.getItemId() == android.R.id.home) {
                    if (modalView != null) {
                        modalView.getBackCommand().defaultState();
                    }
                    return true;
                } else if (item.getItemId() == R.id.finalStepCheckMarkAppBarAction) {
                    if (modalView != null) {
                        modalView.getTitleIcon().defaultState();
                    }
                    return true;
                }

                return false;
            }

            @Override
            public void onPrepareMenu(@NonNull Menu menu) {
                MenuProvider.super.onPrepareMenu(menu);

                MenuItem menuItem = menu.findItem(R.id.finalStepCheckMarkAppBarAction);
                final ModalView modalView = getCurrentViewModelState();
                if (menuItem != null && modalView != null) {
                    // toBlocking().first() waits for each observable's first value on the calling
                    // thread. The check mark's visibility comes from observeSingleView and its
                    // enabled state from the title icon.
                    final boolean visibility = (Boolean) modalView.observeSingleView().toBlocking().first();
                    menuItem.setVisible(visibility);
                    if (menuItem.isVisible()) {
                        boolean isEnabled = (Boolean) modalView.getTitleIcon().initialState().toBlocking().first();
                        menuItem.setEnabled(isEnabled);
                        final String confirmText = modalView.getSubtitle().extract(ModalViewActivity.this);
                        // getSubtitle replaces the menu title only when it yields non-null text;
                        // otherwise the inflated title stays.
                        if (confirmText != null) {
                            menuItem.setTitle(confirmText);
                        }
                    }
                }
            }
        });
    }

    private void onViewModelChanged(ModalNavigator modalNavigator, ModalView modalView) {
        if (modalView != null) {
            // Disposing first stops the old view's bindings from updating the toolbar and button
            // alongside the new ones.
            disposeSubscriptions();
            showContent(modalView);
            // Only full-width views drive system UI: true from observeBusy hides it after the
            // delay, and false shows it at once.
            if (modalView.isFullWidth()) {
                subscriptions.add(bindingsHandler.subscribeBindingOn(
                    modalView.observeBusy(),
                    this::onSystemUiVisibilityRequested,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
                ));
            }
        }
        // A null view skips the content swap, but bindings are still made for whatever the
        // navigator reports as current.
        bindViewModel(modalNavigator);
    }

    /**
     * Shuts the navigator down before finishing. A null pair finishes without setting a result,
     * and a pair with a null string sets only the code. Example: the pair (-1, "x") gives result
     * code -1 with MODAL_STRING_PARAM set to "x".
     */
    private void onViewModelShutdown(ModalNavigator modalNavigator, Object modalView, Pair<Integer, String> p) {
        modalNavigator.shutdown();
        if (p != null) {
            final Intent intent = new Intent();
            if (p.getSecond() != null) {
                intent.putExtra(MODAL_STRING_PARAM, p.getSecond());
                setResult(p.getFirst(), intent);
            } else {
                setResult(p.getFirst());
            }
        }
        finish();
    }

    private void updateBottomButtonText(StringAppValue stringAppValue) {
        final String buttonText = StringResolver.resolve(this, stringAppValue);
        bottomButton.setText(buttonText);
    }

    private void updateTitle(StringAppValue stringAppValue) {
        final String title = StringResolver.resolve(this, stringAppValue);
        toolbar.setTitle(title);
    }

    /**
     * These four callbacks ignore their value; each change only makes onPrepareMenu run again.
     */
    private void onSingleViewChanged(Boolean flag) {
        invalidateMenu();
    }

    private void onMenuFlagChanged(Boolean flag) {
        invalidateMenu();
    }

    private void onConfirmEnabledChanged(Boolean flag) {
        invalidateMenu();
    }

    private void onSecondaryEnabledChanged(Boolean flag) {
        invalidateMenu();
    }

    private void setBottomButtonVisible(Boolean visible) {
        // A null value counts as hidden.
        bottomButton.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    private static Observable observeViewModelShutdown(ModalView modalView) {
        // A missing view yields true, the same value observeShutdown uses when there is no
        // navigator.
        if (modalView == null) {
            return Observable.just(Boolean.TRUE);
        }

        return modalView.isLeftEnabled2();
    }

    private static Observable observeShutdownState(ModalNavigator modalNavigator) {
        if (modalNavigator == null) {
            return Observable.just(Boolean.TRUE);
        }

        // switchMap drops the previous view's stream each time the navigator emits a new current
        // view.
        return modalNavigator.observeCurrentView()
            .switchMap(ModalViewActivity::observeViewModelShutdown);
    }

    private void hideSystemUi() {
        // Hides the status and navigation bars in sticky immersive mode, using layout flags that
        // keep the content laid out as if the bars were hidden.
        contentView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
        );
    }

    @SuppressLint("InlinedApi")
    private void showSystemUi() {
        // Brings the bars back while keeping the full-screen layout, then cancels any pending hide
        // so it cannot undo this.
        contentView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
        handler.removeCallbacks(hideSystemUiRunnable);
    }

    private void onViewModelReady(ModalNavigator modalNavigator) {
        // Runs with the first non-null navigator after each onResume.
        if (modalNavigator != null) {
            subscribeToViewModel(modalNavigator);
        }
    }

    private void showContent(ModalView modalView) {
        // Clearing first keeps exactly one content view in the area.
        this.contentArea.removeAllViews();
        this.contentArea.addView(createContentView(modalView));
    }

    private void updateActionBarVisibility(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up button follows observeVisible of the current view.
            actionBar.setDisplayHomeAsUpEnabled(visible);
            actionBar.setHomeButtonEnabled(visible);
        }
    }

    private void onSystemUiVisibilityRequested(final boolean systemUiHidden) {
        if (systemUiHidden) {
            scheduleHideSystemUi();
        } else {
            showSystemUi();
        }
    }

    @NonNull
    protected BaseProperty<ModalNavigator> getViewModelProvider() {
        // Depends on viewModelProvider, which is set in onCreate.
        return viewModelProvider.getNavigatorSubject();
    }

    @Override
    public void finish() {
        View currentFocus = getCurrentFocus();
        // Hides the keyboard from the focused view so that it is dismissed together with the
        // modal.
        if (currentFocus != null) {
            ViewUtils.hideKeyboard(currentFocus);
        }

        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleViewModelProviderEvent(ViewModelProviderEvent event) {
        // The sticky subscription also delivers an event that was posted before registration. Only
        // an event with this activity's UUID and a ModalNavigator payload is used: the navigator
        // is stored, started, and then the sticky event is removed so it is not delivered again.
        if (viewModelIdentifier != null && viewModelIdentifier.equals(event.getUuid()) && event.getPayload() instanceof ModalNavigator) {
            final ModalNavigator navigator = (ModalNavigator) event.getPayload();
            viewModelProvider.getNavigatorSubject().set(navigator);
            navigator.start();
            eventBus.removeStickyEvent(event);
        }
    }

    @Override
    public boolean isScreenVisible() {
        // False until a navigator is present, and then the navigator's isPairingAllowed.
        return getViewModelProvider().get() != null && getViewModelProvider().get().isPairingAllowed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final ModalView modalView = getCurrentViewModelState();
        // Activity results reach the current view only when it implements ActivityResultHandler;
        // other views never see them.
        if (modalView instanceof ActivityResultHandler) {
            ((ActivityResultHandler) modalView).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupMenu();

        contentArea = findViewById(R.id.contentArea);
        toolbar = findViewById(R.id.main_toolbar);
        bottomButton = findViewById(R.id.bottomButton);

        setSupportActionBar(toolbar);

        // getting information about view model from starter intent
        Intent intent = getIntent();
        // The instanceof check means a missing or wrong-typed extra leaves the identifier null.
        if (intent.getSerializableExtra(VIEW_MODEL_IDENTIFIER_EXTRA) instanceof UUID) {
            viewModelIdentifier = (UUID) intent.getSerializableExtra(VIEW_MODEL_IDENTIFIER_EXTRA);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        viewModelProvider = (ModalViewFragment) fragmentManager.findFragmentByTag(MODAL_VIEW_VIEW_MODEL_TAG);
        // attaching view model provider fragment if its gone (Activity re-created)
        if (viewModelProvider == null) {
            viewModelProvider = new ModalViewFragment();
            // commitNow adds the fragment synchronously, so getViewModelProvider works as soon as
            // onCreate returns.
            fragmentManager.beginTransaction().add(viewModelProvider, MODAL_VIEW_VIEW_MODEL_TAG).commitNow();
            // registering on Bus for handling viewModelProvider events
            eventBus.register(this);
        }
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final ModalView modalView = getCurrentViewModelState();
        // Permission results are forwarded in the same way as activity results.
        if (modalView instanceof ActivityResultHandler) {
            ((ActivityResultHandler) modalView).onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // take(1) uses only the first non-null navigator, so view bindings are set up once per
        // subscription even when the property emits again.
        bindingsHandler.subscribeBinding(getViewModelProvider().observe()
                .filter(java.util.Objects::nonNull).take(1), modalNavigator -> onViewModelReady((ModalNavigator) modalNavigator));
        // While no navigator is present the stream emits true, so back is swallowed until a
        // navigator arrives.
        bindingsHandler.subscribeBindingOn(
            observeShutdown(),
            backPressedCallback::setEnabled,
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        );
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending hide so that it cannot run against the views of a destroyed activity.
        handler.removeCallbacks(hideSystemUiRunnable);
        super.onDestroy();
    }
}
