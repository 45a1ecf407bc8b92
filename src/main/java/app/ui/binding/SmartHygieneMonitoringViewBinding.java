/*
 * Binds the smart hygiene monitoring card to typed fields: a progress view, a rainbow progress
 * bar, four text views and three images. inflate builds the card from its layout resource and
 * delegates to bind, which looks up each child by ID in field order and passes them to the private
 * constructor. Every field is final, so one binding serves one inflated card. If any child is
 * missing, bind throws with the first missing ID instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.RainbowProgressBar;
import com.telvivel.welvirix.app.widgets.progressview.ProgressViewKt;
import com.google.android.material.card.MaterialCardView;

public final class SmartHygieneMonitoringViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind requires the layout's top element to be a
     * MaterialCardView.
     */
    @NonNull
    private final MaterialCardView root;

    /**
     * Looked up under the generic ID progress_bar rather than a prefixed one. If another
     * descendant of the card shares that ID, the lookup returns whichever match it reaches first.
     */
    @NonNull
    public final ProgressViewKt progressView;
    
    @NonNull
    public final TextView airQualityText;
    
    @NonNull
    public final TextView airQualityStatusText;
    
    /**
     * IDs in this layout mix styles: this one and the overlay's use smart_hygiene_monitoring_view_
     * in snake_case, while the rest use the camelCase smartHygieneMonitoringView prefix.
     */
    @NonNull
    public final ImageView arrow;
    
    @NonNull
    public final ImageView backgroundImage;
    
    @NonNull
    public final ImageView backgroundOverlay;
    
    @NonNull
    public final RainbowProgressBar rainbowProgressBar;

    @NonNull
    public final TextView stateText;
    
    @NonNull
    public final TextView titleText;

    /**
     * Called only from bind. Four TextView parameters sit in this order, so the arguments in bind
     * must follow it exactly, or the texts land in the wrong fields.
     */
    private SmartHygieneMonitoringViewBinding(@NonNull MaterialCardView rootView,
            @NonNull ProgressViewKt progressView, @NonNull TextView airQualityText,
            @NonNull TextView airQualityStatusText, @NonNull ImageView arrow,
            @NonNull ImageView backgroundImage, @NonNull ImageView backgroundOverlay,
            @NonNull RainbowProgressBar rainbowProgressBar, @NonNull TextView stateText,
            @NonNull TextView titleText) {
        this.root = rootView;
        this.progressView = progressView;
        this.airQualityText = airQualityText;
        this.airQualityStatusText = airQualityStatusText;
        this.arrow = arrow;
        this.backgroundImage = backgroundImage;
        this.backgroundOverlay = backgroundOverlay;
        this.rainbowProgressBar = rainbowProgressBar;
        this.stateText = stateText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static SmartHygieneMonitoringViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and with no parent; the caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartHygieneMonitoringViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params here. Passing false keeps the returned view the card
        // itself, which bind casts.
        View root = inflater.inflate(R.layout.widgets_smart_hygiene_monitoring_view, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SmartHygieneMonitoringViewBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the missing view.
        int id;
        // Nine lookups run in order. The first null skips the rest, and the return inside the
        // block runs only when all nine views are present.
        missingId: {
            id = R.id.progress_bar;
            ProgressViewKt progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.smartHygieneMonitoringViewAirQuality;
            TextView airQualityText = ViewBindings.findChildViewById(rootView, id);
            if (airQualityText == null) {
                break missingId;
            }

            id = R.id.smartHygieneMonitoringViewAirQualityStatus;
            TextView airQualityStatusText = ViewBindings.findChildViewById(rootView, id);
            if (airQualityStatusText == null) {
                break missingId;
            }

            id = R.id.smart_hygiene_monitoring_view_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.smartHygieneMonitoringViewBackgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.smart_hygiene_monitoring_view_background_overlay;
            ImageView backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
            if (backgroundOverlay == null) {
                break missingId;
            }

            id = R.id.smartHygieneMonitoringViewRainbowProgressView;
            RainbowProgressBar rainbowProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (rainbowProgressBar == null) {
                break missingId;
            }

            id = R.id.smartHygieneMonitoringViewState;
            TextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }

            id = R.id.smartHygieneMonitoringViewTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The MaterialCardView cast is checked only here, after every child has been found.
            return new SmartHygieneMonitoringViewBinding((MaterialCardView) rootView, progressView,
                    airQualityText, airQualityStatusText, arrow, backgroundImage, backgroundOverlay,
                    rainbowProgressBar, stateText, titleText);
        }
        // Reached only through a break. getResourceName expands the ID, so a missing rainbow bar
        // gives a message ending in id/smartHygieneMonitoringViewRainbowProgressView.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
