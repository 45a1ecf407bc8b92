/*
 * Renders one beverage row of a coffee playlist, redrawn entirely from two inputs: the entry state
 * and whether a delete confirmation is pending. A bound view model feeds icon, name, extra text,
 * state and progress through subscriptions that work on a computation thread and deliver on the
 * main thread. Deleting takes two taps: the delete icon opens a confirmation that a handler
 * countdown closes after about three seconds, and the action button confirms within that time. In
 * the waiting state the same button runs the view model's start command instead.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.PlaylistEntryViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import view.binding.ButtonBinder;

public class CoffeePlaylistEntryView extends RelativeLayout {

    /**
     * Gap between countdown ticks; with a countdown of 3 the confirmation stays open about 3 ×
     * 1000 ms.
     */
    private static final int CONFIRM_DELAY_MS = 1000;

    /**
     * DEFAULT is the only state showing the delete icon and the default background; WAITING is the
     * only one where the action button starts the beverage.
     */
    public enum PlaylistEntryState {
        DEFAULT, WAITING, IN_PROCESS, ABORTING, FINISHED
    }

    private ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();
    private final ButtonBinder subscriptions = new ButtonBinder();
    private PlaylistEntryState state = PlaylistEntryState.DEFAULT;
    /**
     * True from a tap on the delete icon until the confirming tap or the end of the countdown; it
     * hides the delete icon and dims the beverage icon and labels.
     */
    private boolean confirmingDelete = false;

    private PlaylistEntryViewModel viewModel;

    private Action1<View> deleteAction;

    private ImageView beverageIcon;
    private TextView nameLabel;
    private TextView extraLabel;
    private ImageView deleteIcon;
    private TextView statusLabel;
    private TransparentButton actionButton;
    private ProgressBar progressBar;

    public CoffeePlaylistEntryView(Context context) {
        super(context);
        initViews(context);
    }

    public CoffeePlaylistEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CoffeePlaylistEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.coffee_playlist_entry_view, this);
        beverageIcon = (ImageView) findViewById(R.id.coffee_playlist_entry_view_beverage_icon);
        nameLabel = (TextView) findViewById(R.id.coffee_playlist_entry_view_beverage_name_label);
        extraLabel = (TextView) findViewById(R.id.coffee_playlist_entry_view_beverage_extra_label);
        deleteIcon = (ImageView) findViewById(R.id.coffee_playlist_entry_view_delete_icon);
        statusLabel = (TextView) findViewById(R.id.coffee_playlist_entry_view_status_label);
        actionButton = (TransparentButton) findViewById(R.id.coffee_playlist_entry_view_action_button);
        progressBar = (ProgressBar) findViewById(R.id.coffee_playlist_entry_view_progress_bar);

        deleteIcon.setOnClickListener(v -> startDeleteConfirmation());

        actionButton.setOnClickListener(v -> onActionClicked());
    }

    public void setState(PlaylistEntryState state) {
        this.state = state;
        updateView();
    }

    public void setName(String name) {
        if (nameLabel != null) {
            nameLabel.setText(name);
        }
    }

    public void setExtraText(String extraText) {
        if (extraLabel != null) {
            extraLabel.setText(extraText);
        }
    }

    public void setBeverageIcon(Drawable icon) {
        if (beverageIcon != null) {
            beverageIcon.setImageDrawable(icon);
        }
    }

    public void setProgress(float progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * A null action is ignored and the previous one stays; one must be set before a delete is
     * confirmed, since the confirming tap calls it directly.
     */
    public void setDeleteAction(Action1<View> action) {
        if (actionButton != null && action != null) {
            this.deleteAction = action;
        }
    }

    /**
     * Each child is set here because ViewGroup does not pass the flag down; updateView then
     * re-applies the label flags, so while confirming a delete the name and extra labels stay
     * disabled even when enabled is true.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        beverageIcon.setEnabled(enabled);
        nameLabel.setEnabled(enabled);
        extraLabel.setEnabled(enabled);
        deleteIcon.setEnabled(enabled);
        statusLabel.setEnabled(enabled);
        progressBar.setEnabled(enabled);
        actionButton.setEnabled(enabled);

        updateView();
    }

    /**
     * Must be set before a tap in the WAITING state, which calls this model's start command.
     */
    public void setViewModel(PlaylistEntryViewModel viewModel) {
        this.viewModel = viewModel;
        bindViewModel();
    }

    private void bindViewModel() {
        // Clears the bindings of any previous model first so it cannot keep writing into this row;
        // a null model leaves the row unbound.
        subscriptions.unsubscribeAll();

        if (viewModel != null) {
            subscriptions.bindScheduled(viewModel.getIconImage(), (Action1<Drawable>) this::setBeverageIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getName(), (Action1<String>) this::setName, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getExtraText(), (Action1<String>) this::setExtraText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getState(), (Action1<PlaylistEntryState>) this::setState, Schedulers.computation(), AndroidSchedulers.mainThread());
            // Progress arrives as Double values and is narrowed to float for the progress bar.
            subscriptions.bindScheduled(viewModel.getProgress().asObservable(), (Action1<Double>) value -> setProgress(value.floatValue()), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    /**
     * Example: WAITING with no pending confirmation gives the active background, hides delete
     * icon, status and progress, and shows the button with the start title; DEFAULT while
     * confirming keeps the default background, hides the delete icon, halves the beverage icon's
     * opacity and shows the confirm-delete button.
     */
    private void updateView() {
        setBackground(resourceHelper.getDrawableById(state == PlaylistEntryState.DEFAULT
                ? R.drawable.coffe_playlist_entry_view_default_background
                : R.drawable.coffe_playlist_entry_view_active_background));

        beverageIcon.setAlpha(isEnabled() && !confirmingDelete ? 1f : 0.5f);

        nameLabel.setEnabled(!confirmingDelete && isEnabled());

        extraLabel.setEnabled(!confirmingDelete && isEnabled());

        deleteIcon.setVisibility(state == PlaylistEntryState.DEFAULT && !confirmingDelete 
                ? View.VISIBLE
                : View.GONE);

        // Only on API level 19 and below is the delete icon dimmed by alpha; on newer versions
        // this method leaves its alpha unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            deleteIcon.setAlpha(isEnabled() ? 1f : 0.5f);
        }

        // Visible in exactly the three states that getStatusText maps to a string.
        statusLabel.setVisibility(state == PlaylistEntryState.DEFAULT || state == PlaylistEntryState.WAITING 
                ? View.GONE
                : View.VISIBLE);

        statusLabel.setTextColor(resourceHelper.getColor(state == PlaylistEntryState.FINISHED 
                ? R.color.hc_blue 
                : R.color.gray4));

        statusLabel.setText(getStatusText());

        progressBar.setVisibility(state == PlaylistEntryState.IN_PROCESS || state == PlaylistEntryState.FINISHED 
                ? View.VISIBLE
                : View.GONE);

        actionButton.setVisibility((confirmingDelete && state == PlaylistEntryState.DEFAULT) || state == PlaylistEntryState.WAITING 
                ? View.VISIBLE
                : View.GONE);

        actionButton.setText(getActionText());
    }

    /**
     * Ticks left before the confirmation closes; set to 3 each time a confirmation starts.
     */
    private int countdown;

    /**
     * Created without a looper argument, so ticks run on the looper of the thread that builds the
     * view.
     */
    private final Handler handler = new Handler();

    // Keeps the delete confirmation visible for a few seconds, then resets it
    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: the first tick leaves 2, ticks at 1000 and 2000 ms leave 1 and 0, and
            // the tick at 3000 ms closes the confirmation.
            if (countdown != 0) {
                countdown--;
                handler.postDelayed(this, CONFIRM_DELAY_MS);
            } else {
                confirmingDelete = false;
                updateView();
            }
        }
    };

    /**
     * The view is redrawn before the first tick is posted, so the confirm button appears at once.
     */
    private void startDeleteConfirmation() {
        confirmingDelete = true;
        updateView();
        countdown = 3;
        handler.post(countdownTick);
    }

    private void onActionClicked() {
        if (state == PlaylistEntryState.WAITING) {
            viewModel.getStartCommand().execute();
        } else if (state == PlaylistEntryState.DEFAULT && confirmingDelete) {
            // The pending tick is removed first so it cannot later redraw this row after the
            // delete action has run; the flag is cleared before that action is called.
            handler.removeCallbacks(countdownTick);
            confirmingDelete = false;
            deleteAction.call(this);
        }

        updateView();
    }

    private String getActionText() {
        // In states with no action or status text, the id stays 0, and getString receives 0.
        int resId = 0;
        if (state == PlaylistEntryState.WAITING) {
            resId = R.string.appliance_easystart_start_button_title;
        } else if (state == PlaylistEntryState.DEFAULT && confirmingDelete) {
            resId = R.string.playlist_cell_confirm_button_confirm_delete_title;
        }
        return resourceHelper.getString(resId);
    }

    /**
     * FINISHED text is also drawn in hc_blue instead of gray4 by updateView.
     */
    private String getStatusText() {
        int resId = 0;
        if (state == PlaylistEntryState.IN_PROCESS) {
            resId = R.string.playlist_cell_info_processing_title;
        } else if (state == PlaylistEntryState.ABORTING) {
            resId = R.string.playlist_cell_info_aborting_title;
        } else if (state == PlaylistEntryState.FINISHED) {
            resId = R.string.playlist_cell_info_done_title;
        }
        return resourceHelper.getString(resId);
    }
}
