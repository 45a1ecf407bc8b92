/*
 * Shows a coffee maker's playlist: a main image, info text, activation and play buttons, an
 * add-beverage button and one row per playlist entry. The constructor reads the playlist model
 * from the module's view model, getMainView inflates and caches the views, and showControl then
 * binds the model's streams and commands to those views. Each activated value shows or hides the
 * add button and slides the two control buttons apart or back. updateEntries reuses or appends
 * entry rows and records each row's subscriptions in bindingsByView, and removeEntry finds a
 * deleted entry's row by its position tag and releases those subscriptions.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.model.dao.PlaylistEntry;
import com.telvivel.welvirix.app.modules.homeappliance.binding2.BaseControl;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerPlaylistViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.PlaylistEntryViewModel;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.CoffeePlaylistEntryView;
import com.telvivel.welvirix.app.widgets.StickyScrollView;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.PlaylistControlButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoffeePlaylistView extends BaseControl<HomeApplianceModule<CoffeeMakerViewModel>> {

    /**
     * Row height before conversion by resourceHelper.toPixels; every entry row added by
     * updateEntries is laid out at this height.
     */
    private final static int BEVERAGE_ROW_HEIGHT = 72;
    /**
     * Length in milliseconds of the slide, scale and fade of both control buttons.
     */
    private static final int ANIMATION_DURATION = 300;

    private ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();
    /**
     * Filled by updateEntries with the subscriptions of each row, which removeEntry releases.
     */
    private final Map<View, List<Subscription>> bindingsByView = MapUtils.mapOf();
    /**
     * Stays null when the module has no view model at construction time; bindViewModel and
     * refreshControls both read it.
     */
    private CoffeeMakerPlaylistViewModel playlistModel;

    // Main view
    private View mainView;
    private ImageView mainImage;
    private TextView infoText;
    private InternalLinkButton addBeverageButton;
    private PlaylistControlButton activationButton;
    private PlaylistControlButton playButton;
    private LinearLayout itemContainer;

    // Data
    private int spacing;

    public CoffeePlaylistView(Context context, HomeApplianceModule<CoffeeMakerViewModel> homeApplianceModule) {
        super(context, homeApplianceModule);
        loadViewModel();
    }

    /**
     * Runs once, from the constructor. The spacing chosen here, a larger one on tablets, feeds
     * only the slide offsets of the two control buttons.
     */
    private void loadViewModel() {
        final CoffeeMakerViewModel viewModel = (CoffeeMakerViewModel) homeApplianceModule.getViewModel();

        if (viewModel != null) {
            playlistModel = viewModel.getPlaylistController();
        }

        spacing = resourceHelper.getDimension(DeviceInfo.isTablet(context) ? R.dimen.space_xl : R.dimen.space_xs); // Only used for animation
    }

    @Override
    public void showControl(final StickyScrollView stickyScrollView) {
        super.showControl(stickyScrollView);
        // Bindings are made on every call to showControl, after the base class has run its own
        // showControl.
        bindViewModel();
    }

    @Override
    protected View getMainView() {
        // Views are inflated and looked up only on the first call; later calls return the cached
        // view.
        if (mainView == null) {
            mainView = View.inflate(context, R.layout.coffee_playlist_main_view, null);

            mainImage = (ImageView) mainView.findViewById(R.id.coffee_playlist_main_view_main_image);
            infoText = (TextView) mainView.findViewById(R.id.coffee_playlist_main_view_info_text);
            addBeverageButton = (InternalLinkButton) mainView.findViewById(R.id.coffee_playlist_main_view_add_beverage_button);
            activationButton = (PlaylistControlButton) mainView.findViewById(R.id.coffee_playlist_main_view_activation_button);
            playButton = (PlaylistControlButton) mainView.findViewById(R.id.coffee_playlist_main_view_play_button);
            itemContainer = (LinearLayout) mainView.findViewById(R.id.coffee_playlist_main_view_item_container);

            // Button widths are zero until the first layout pass, so the first slide offsets are
            // computed here, once widths exist. The listener removes itself so that it runs only
            // once.
            mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    refreshControls();
                    mainView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        return mainView;
    }

    @Override
    protected View getFooterView() {
        return null; // Return null if no footer needed
    }

    private void bindViewModel() {
        // Each command is bound to the button that triggers it.
        binder.bindButton(playlistModel.activateCommand, activationButton);
        binder.bindButton(playlistModel.playCommand, playButton);
        binder.bindButton(playlistModel.selectSectionCommand, addBeverageButton);

        // On each activated value, the add button is visible only while activated, and both
        // control buttons are animated to match.
        binder.bindScheduled(
                playlistModel.getActivated().observe(),
                working -> {
                    addBeverageButton.setVisibility(working ? View.VISIBLE : View.GONE);
                    refreshControls();
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // Each binding below passes one model stream to a small action that casts the value and
        // sets a single view property. The computation scheduler and the Android main-thread
        // scheduler are passed with each.
        binder.bindScheduled(
                playlistModel.getActivationButtonImage(),
                ActivationButtonImageAction.create(activationButton),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        binder.bindScheduled(
                playlistModel.getActivationButtonText(),
                ActivationButtonTextAction.create(activationButton),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        binder.bindScheduled(
                playlistModel.getPlayButtonImage(),
                PlayButtonImageAction.create(playButton),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        binder.bindScheduled(
                playlistModel.getPlayButtonText(),
                PlayButtonTextAction.create(playButton),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        binder.bindScheduled(
                playlistModel.getMainImage(),
                MainImageAction.create(mainImage),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        binder.bindScheduled(
                playlistModel.getInfoText(),
                InfoTextAction.create(infoText),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        binder.bindScheduled(
                playlistModel.getStatusColor(),
                InfoTextColorAction.create(infoText),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // The entry list is also moved to the main thread before updateEntries runs, because
        // updateEntries adds views to itemContainer.
        binder.bindScheduled(
                playlistModel.getEntryViewModels().observeOn(AndroidSchedulers.mainThread()),
                this::updateEntries,
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // The second value delivered with a deletion is the removed entry, and its row is dropped
        // on the main thread.
        binder.bindSourceToOn(playlistModel.entryDeleted, (s1, s2) -> removeEntry(s2), AndroidSchedulers.mainThread());
    }

    /**
     * Reuses existing rows by index, appends new ones, and rebinds every row to its model. The
     * container's last child is never reused, and new rows are inserted before it, so it stays
     * last. For example, with 3 children and 3 models, indices 0 and 1 reuse rows, and index 2
     * gets a new row inserted at position 2.
     */
    private void updateEntries(List<PlaylistEntryViewModel> models) {
        final int rowHeight = resourceHelper.toPixels(BEVERAGE_ROW_HEIGHT);

        for (PlaylistEntryViewModel model : models) {
            PlaylistEntry entry = model.getEntry();

            CoffeePlaylistEntryView entryView;
            boolean addRow;

            int modelIndex = models.indexOf(model);

            if (modelIndex < itemContainer.getChildCount() - 1) {
                addRow = false;
                entryView = (CoffeePlaylistEntryView) itemContainer.getChildAt(modelIndex);
            } else {
                addRow = true;
                entryView = new CoffeePlaylistEntryView(context);
            }

            // A reused row's earlier binding is released before the new one is made.
            releaseBindings(entryView);
            List<Subscription> entrySubscriptions = new ArrayList<>();
            // distinctUntilChanged makes the row's enabled state change only when the activated
            // value actually changes.
            entrySubscriptions.add(binder.bindScheduled(
                    playlistModel.getActivated().observe().distinctUntilChanged(),
                    EntryEnabledAction.create(entryView),
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
            ));
            bindingsByView.put(entryView, entrySubscriptions);

            // The delete action captures this row's current entry, so a reused row deletes the
            // entry it now shows.
            entryView.setDeleteAction(v -> playlistModel.deleteEntry(entry));

            // removeEntry matches rows by this position tag.
            entryView.setTag(entry.getPosition());
            entryView.setViewModel(model);

            if (addRow) {
                // Only new rows get layout params; reused rows keep the ones they already have.
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, rowHeight);
                itemContainer.addView(entryView, itemContainer.getChildCount() - 1, layoutParams);
            }
        }
    }

    private void refreshControls() {
        // Reads the current activated value directly, so the layout listener can call this before
        // any stream value arrives.
        boolean activated = playlistModel.getActivated().get();

        animateActivationButton(activated);
        animatePlayButton(activated);
    }

    private void animateActivationButton(boolean activated) {
        // When activated, the button's image shrinks to 70% scale, its text fades in, and the
        // button slides left. Otherwise it returns to full scale, hidden text and its home
        // position.
        float scale = activated ? 0.7f : 1f;
        float alpha = activated ? 1f : 0f;
        // The offset is spacing, plus the button width, plus half the width difference to the main
        // image, negated to move left. With spacing 16, a 100-wide button and a 200-wide image,
        // the offset is -(16 + 100 + 50) = -166. The half uses integer division, so a difference
        // of 201 - 100 also gives 50.
        float translation = activated ? (-spacing - activationButton.getWidth() - ((mainImage.getWidth() - activationButton.getWidth()) / 2)) : 0f;

        activationButton.animate()
                .setDuration(ANIMATION_DURATION)
                .translationX(translation)
                .start();

        activationButton.setImageScale(scale, true, ANIMATION_DURATION);
        activationButton.setTextAlpha(alpha, true, ANIMATION_DURATION);
    }

    private void animatePlayButton(boolean activated) {
        float alpha = activated ? 1f : 0f;
        // Mirrors the activation offset to the right; with the same numbers, the play button moves
        // +166. The button also fades fully out when not activated.
        float translation = activated ? (spacing + playButton.getWidth() + ((mainImage.getWidth() - playButton.getWidth()) / 2)) : 0f;

        playButton.animate()
                .setDuration(ANIMATION_DURATION)
                .translationX(translation)
                .alpha(alpha)
                .start();
    }

    private void removeEntry(PlaylistEntry entry) {
        View view = null;

        // Scans every row for the first one whose position tag equals the entry's position.
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            View viewCandidate = itemContainer.getChildAt(i);
            long position = (long) viewCandidate.getTag();

            if (entry.getPosition() == position) {
                view = viewCandidate;
                break;
            }
        }

        // When no row matches, nothing is released or removed.
        if (view != null) {
            // Subscriptions are released before the view leaves the container, so none keep
            // updating a detached row.
            releaseBindings(view);

            itemContainer.removeView(view);
        }
    }

    /** Releases the subscriptions made for a row and forgets them. */
    private void releaseBindings(View view) {
        // remove both returns the list and forgets it. null means the view had no recorded
        // bindings, as with a row that was just created.
        List<Subscription> viewSubscription = bindingsByView.remove(view);

        if (viewSubscription != null) {
            for (Subscription subscription : viewSubscription) {
                binder.unsubscribe(subscription);
            }
        }
    }
}
