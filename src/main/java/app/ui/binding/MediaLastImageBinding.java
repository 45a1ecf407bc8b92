/*
 * Binds the last-image media widget, whose layout is merged into a parent supplied by the caller.
 * The widget holds a card, a guideline, three label and value text pairs, an overlay view, a share
 * icon, a timestamp text and the main image. inflate adds the layout's children to the parent and
 * then binds the parent itself, so getRoot returns that parent. bind looks up all twelve children
 * in a fixed order and throws on the first one missing, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaLastImageBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final AppCompatTextView firstLabel;
    @NonNull
    public final AppCompatTextView firstValue;
    @NonNull
    public final AppCompatTextView secondLabel;
    @NonNull
    public final AppCompatTextView secondValue;
    @NonNull
    public final AppCompatTextView thirdLabel;
    @NonNull
    public final AppCompatTextView thirdValue;
    @NonNull
    public final View overlay;
    @NonNull
    public final AppCompatImageView shareButton;
    @NonNull
    public final AppCompatTextView timestamp;
    @NonNull
    public final AppCompatImageView imageView;

    private MediaLastImageBinding(@NonNull View root, @NonNull MaterialCardView card, @NonNull Guideline guideline, @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView firstValue, @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView secondValue, @NonNull AppCompatTextView thirdLabel, @NonNull AppCompatTextView thirdValue, @NonNull View overlay, @NonNull AppCompatImageView shareButton, @NonNull AppCompatTextView timestamp, @NonNull AppCompatImageView imageView) {
        this.root = root;
        this.card = card;
        this.guideline = guideline;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.secondLabel = secondLabel;
        this.secondValue = secondValue;
        this.thirdLabel = thirdLabel;
        this.thirdValue = thirdValue;
        this.overlay = overlay;
        this.shareButton = shareButton;
        this.timestamp = timestamp;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static MediaLastImageBinding bind(@NonNull View view) {
        // id always names the lookup in progress, so the message reports the first missing view.
        // For example, if the third label is missing, the six earlier lookups have succeeded, id
        // holds widgetsMediaLastImageMetaInfoThirdLabel, and the remaining five views are never
        // looked up.
        int id;
        id = R.id.widgetsMediaLastImageCardView;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageCardView);
        if (card != null) {
            id = R.id.widgetsMediaLastImageGuideline;
            // A missing guideline fails the whole bind, even though it has no visible output.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageGuideline);
            if (guideline != null) {
                id = R.id.widgetsMediaLastImageMetaInfoFirstLabel;
                AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageMetaInfoFirstLabel);
                if (firstLabel != null) {
                    id = R.id.widgetsMediaLastImageMetaInfoFirstValue;
                    AppCompatTextView firstValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageMetaInfoFirstValue);
                    if (firstValue != null) {
                        id = R.id.widgetsMediaLastImageMetaInfoSecondLabel;
                        AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageMetaInfoSecondLabel);
                        if (secondLabel != null) {
                            id = R.id.widgetsMediaLastImageMetaInfoSecondValue;
                            AppCompatTextView secondValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageMetaInfoSecondValue);
                            if (secondValue != null) {
                                id = R.id.widgetsMediaLastImageMetaInfoThirdLabel;
                                AppCompatTextView thirdLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageMetaInfoThirdLabel);
                                if (thirdLabel != null) {
                                    id = R.id.widgetsMediaLastImageMetaInfoThirdValue;
                                    AppCompatTextView thirdValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageMetaInfoThirdValue);
                                    if (thirdValue != null) {
                                        id = R.id.widgetsMediaLastImageOverlay;
                                        // Not cast, matching the plain View field, so any view
                                        // type with this id is accepted.
                                        View overlay = ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageOverlay);
                                        if (overlay != null) {
                                            id = R.id.widgetsMediaLastImageShareButton;
                                            AppCompatImageView shareButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageShareButton);
                                            if (shareButton != null) {
                                                id = R.id.widgetsMediaLastImageTimestamp;
                                                AppCompatTextView timestamp = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageTimestamp);
                                                if (timestamp != null) {
                                                    id = R.id.widgetsMediaLastImageView;
                                                    AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.widgetsMediaLastImageView);
                                                    if (imageView != null) {
                                                        // The root is passed through uncast, so any
                                                        // container that holds all twelve children can be
                                                        // bound.
                                                        return new MediaLastImageBinding(view, card, guideline, firstLabel, firstValue, secondLabel, secondValue, thirdLabel, thirdValue, overlay, shareButton, timestamp, imageView);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; it
        // throws Resources.NotFoundException if the id is unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MediaLastImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected at run time with the message "parent", despite the @NonNull
        // annotation.
        if (parent != null) {
            // The layout is merged into the parent, so the parent itself is bound
            inflater.inflate(R.layout.widgets_media_last_item_view, parent);
            // The lookups then run over all of the parent's children, including any it held before
            // the merge.
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
