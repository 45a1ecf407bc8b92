/*
 * Binds the flex spray widget's children to typed fields. These are four text views, front and
 * back left and right cards with an overlay card for each, front, back and general overlay cards,
 * a background image and two guidelines. The only inflate puts the layout straight into a
 * caller-supplied parent and binds that parent, so the caller's container is the root and no
 * wrapper view is added. bind runs eighteen lookups in a fixed order and stops at the first one
 * that fails. The constructor is private and is called only from bind after every check, so each
 * field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlexSprayViewBinding implements ViewBinding {
    /**
     * Typed View because bind applies no cast to it, unlike bindings whose root is a specific
     * layout class; here it is the parent given to inflate, or whatever view was passed to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView textViewBackLeft;

    @NonNull
    public final AppCompatTextView textViewBackRight;

    @NonNull
    public final AppCompatTextView textViewFrontLeft;

    @NonNull
    public final AppCompatTextView textViewFrontRight;

    @NonNull
    public final MaterialCardView viewBackLeft;

    @NonNull
    public final MaterialCardView viewBackLeftOverlay;

    @NonNull
    public final MaterialCardView viewBackOverlay;

    @NonNull
    public final MaterialCardView viewBackRight;

    @NonNull
    public final MaterialCardView viewBackRightOverlay;

    @NonNull
    public final AppCompatImageView viewBackgroundImage;

    @NonNull
    public final MaterialCardView viewFrontLeft;

    @NonNull
    public final MaterialCardView viewFrontLeftOverlay;

    @NonNull
    public final MaterialCardView viewFrontOverlay;

    @NonNull
    public final MaterialCardView viewFrontRight;

    @NonNull
    public final MaterialCardView viewFrontRightOverlay;

    @NonNull
    public final MaterialCardView viewGeneralOverlay;

    /**
     * Field names are the ids without the flexSpray prefix, except the two guidelines, which also
     * drop View, so the id for horizontalGuideline is flexSprayViewHorizontalGuideline.
     */
    @NonNull
    public final Guideline horizontalGuideline;

    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Only stores the views it is given; all nineteen arguments were already checked for null by
     * bind, the only caller.
     */
    private FlexSprayViewBinding(@NonNull View rootView, @NonNull AppCompatTextView textViewBackLeft,
            @NonNull AppCompatTextView textViewBackRight, @NonNull AppCompatTextView textViewFrontLeft,
            @NonNull AppCompatTextView textViewFrontRight, @NonNull MaterialCardView viewBackLeft,
            @NonNull MaterialCardView viewBackLeftOverlay, @NonNull MaterialCardView viewBackOverlay,
            @NonNull MaterialCardView viewBackRight, @NonNull MaterialCardView viewBackRightOverlay,
            @NonNull AppCompatImageView viewBackgroundImage, @NonNull MaterialCardView viewFrontLeft,
            @NonNull MaterialCardView viewFrontLeftOverlay, @NonNull MaterialCardView viewFrontOverlay,
            @NonNull MaterialCardView viewFrontRight, @NonNull MaterialCardView viewFrontRightOverlay,
            @NonNull MaterialCardView viewGeneralOverlay, @NonNull Guideline horizontalGuideline,
            @NonNull Guideline verticalGuideline) {
        this.rootView = rootView;
        this.textViewBackLeft = textViewBackLeft;
        this.textViewBackRight = textViewBackRight;
        this.textViewFrontLeft = textViewFrontLeft;
        this.textViewFrontRight = textViewFrontRight;
        this.viewBackLeft = viewBackLeft;
        this.viewBackLeftOverlay = viewBackLeftOverlay;
        this.viewBackOverlay = viewBackOverlay;
        this.viewBackRight = viewBackRight;
        this.viewBackRightOverlay = viewBackRightOverlay;
        this.viewBackgroundImage = viewBackgroundImage;
        this.viewFrontLeft = viewFrontLeft;
        this.viewFrontLeftOverlay = viewFrontLeftOverlay;
        this.viewFrontOverlay = viewFrontOverlay;
        this.viewFrontRight = viewFrontRight;
        this.viewFrontRightOverlay = viewFrontRightOverlay;
        this.viewGeneralOverlay = viewGeneralOverlay;
        this.horizontalGuideline = horizontalGuideline;
        this.verticalGuideline = verticalGuideline;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FlexSprayViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent fails here with a NullPointerException that names the argument, since the
        // content would have nowhere to go and there would be no root to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the content to parent because a root is given; its
        // return value would be parent itself, so it is not kept and parent goes to bind directly.
        inflater.inflate(R.layout.widget_flex_spray_view, parent);
        // Because parent is passed as the root, getRoot returns the caller's own container rather
        // than a newly created view.
        return bind(parent);
    }

    @NonNull
    public static FlexSprayViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups run in ascending order of id name, and the first absent view ends the block, so
        // at most one id is reported. Example: with both flexSprayViewFrontLeft and
        // flexSprayViewGeneralOverlay missing, only FrontLeft is named, because it is checked
        // first.
        missingId: {
            id = R.id.flexSprayTextViewBackLeft;
            // findChildViewById searches the children of rootView and returns null when none has
            // the id; the result is cast to the declared type, so a view of the wrong class fails
            // with ClassCastException instead of taking the null path.
            AppCompatTextView textViewBackLeft = ViewBindings.findChildViewById(rootView, R.id.flexSprayTextViewBackLeft);
            if (textViewBackLeft == null) {
                break missingId;
            }

            id = R.id.flexSprayTextViewBackRight;
            AppCompatTextView textViewBackRight = ViewBindings.findChildViewById(rootView, R.id.flexSprayTextViewBackRight);
            if (textViewBackRight == null) {
                break missingId;
            }

            id = R.id.flexSprayTextViewFrontLeft;
            AppCompatTextView textViewFrontLeft = ViewBindings.findChildViewById(rootView, R.id.flexSprayTextViewFrontLeft);
            if (textViewFrontLeft == null) {
                break missingId;
            }

            id = R.id.flexSprayTextViewFrontRight;
            AppCompatTextView textViewFrontRight = ViewBindings.findChildViewById(rootView, R.id.flexSprayTextViewFrontRight);
            if (textViewFrontRight == null) {
                break missingId;
            }

            id = R.id.flexSprayViewBackLeft;
            MaterialCardView viewBackLeft = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewBackLeft);
            if (viewBackLeft == null) {
                break missingId;
            }

            id = R.id.flexSprayViewBackLeftOverlay;
            MaterialCardView viewBackLeftOverlay = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewBackLeftOverlay);
            if (viewBackLeftOverlay == null) {
                break missingId;
            }

            id = R.id.flexSprayViewBackOverlay;
            MaterialCardView viewBackOverlay = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewBackOverlay);
            if (viewBackOverlay == null) {
                break missingId;
            }

            id = R.id.flexSprayViewBackRight;
            MaterialCardView viewBackRight = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewBackRight);
            if (viewBackRight == null) {
                break missingId;
            }

            id = R.id.flexSprayViewBackRightOverlay;
            MaterialCardView viewBackRightOverlay = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewBackRightOverlay);
            if (viewBackRightOverlay == null) {
                break missingId;
            }

            // The one image view sits among the card lookups only because of the ascending name
            // order: BackRightOverlay comes before BackgroundImage because uppercase R sorts
            // before lowercase g.
            id = R.id.flexSprayViewBackgroundImage;
            AppCompatImageView viewBackgroundImage = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewBackgroundImage);
            if (viewBackgroundImage == null) {
                break missingId;
            }

            id = R.id.flexSprayViewFrontLeft;
            MaterialCardView viewFrontLeft = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewFrontLeft);
            if (viewFrontLeft == null) {
                break missingId;
            }

            id = R.id.flexSprayViewFrontLeftOverlay;
            MaterialCardView viewFrontLeftOverlay = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewFrontLeftOverlay);
            if (viewFrontLeftOverlay == null) {
                break missingId;
            }

            id = R.id.flexSprayViewFrontOverlay;
            MaterialCardView viewFrontOverlay = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewFrontOverlay);
            if (viewFrontOverlay == null) {
                break missingId;
            }

            id = R.id.flexSprayViewFrontRight;
            MaterialCardView viewFrontRight = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewFrontRight);
            if (viewFrontRight == null) {
                break missingId;
            }

            id = R.id.flexSprayViewFrontRightOverlay;
            MaterialCardView viewFrontRightOverlay = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewFrontRightOverlay);
            if (viewFrontRightOverlay == null) {
                break missingId;
            }

            id = R.id.flexSprayViewGeneralOverlay;
            MaterialCardView viewGeneralOverlay = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewGeneralOverlay);
            if (viewGeneralOverlay == null) {
                break missingId;
            }

            // The guidelines come last in the order, so a missing guideline is reported only when
            // every card, text view and the image were found.
            id = R.id.flexSprayViewHorizontalGuideline;
            Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewHorizontalGuideline);
            if (horizontalGuideline == null) {
                break missingId;
            }

            id = R.id.flexSprayViewVerticalGuideline;
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, R.id.flexSprayViewVerticalGuideline);
            if (verticalGuideline == null) {
                break missingId;
            }

            // Several neighbouring parameters share the MaterialCardView type, so swapping two
            // arguments here would still compile and would bind a card to the wrong field.
            return new FlexSprayViewBinding(rootView, textViewBackLeft, textViewBackRight, textViewFrontLeft,
                textViewFrontRight, viewBackLeft, viewBackLeftOverlay, viewBackOverlay, viewBackRight,
                viewBackRightOverlay, viewBackgroundImage, viewFrontLeft, viewFrontLeftOverlay, viewFrontOverlay,
                viewFrontRight, viewFrontRightOverlay, viewGeneralOverlay, horizontalGuideline, verticalGuideline);
        }
        // Reached only through a break, so id holds the first id whose lookup returned null;
        // getResourceName turns it into the package-qualified name, ending for example in
        // id/flexSprayViewBackOverlay.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
