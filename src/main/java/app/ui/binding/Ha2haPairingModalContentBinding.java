/*
 * Wraps the inflated pairing modal content layout in an object that holds typed references to its
 * nine required child views, so callers use fields instead of repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind, which looks up each child by id in a fixed
 * order. The private constructor only stores what bind found. If any one child is absent, bind
 * throws instead of returning a partly filled binding, so every public field is non-null once an
 * instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.IndexView;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

/**
 * Class Name: Ha2haPairingModalContentBinding.
 * <p>
 * Description: Binding class for the view R.layout.ha2ha_pairing_modal_content_view
 * <p>
 * --------------------------------------------------
 */
public final class Ha2haPairingModalContentBinding implements ViewBinding {
    /**
     * The layout's top-level view, kept private and exposed only through getRoot; bind casts
     * whatever view it is given to this type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView pairingApplianceList;

    @NonNull
    public final TextView pairingDescription;

    @NonNull
    public final InternalLinkButton pairingHelpButton;

    @NonNull
    public final TextView informationDescription1;

    @NonNull
    public final TextView informationDescription2;

    @NonNull
    public final IndexView informationIcon1;

    @NonNull
    public final IndexView informationIcon2;

    /**
     * A constraint-layout Group holds no content of its own; visibility or elevation set on it is
     * applied to every view it references, so hiding it hides all of them together.
     */
    @NonNull
    public final Group noHaInformationDescription;

    @NonNull
    public final TextView pairingTitle;

    /**
     * Only bind calls this constructor, and only after it has confirmed that every argument is
     * non-null.
     */
    private Ha2haPairingModalContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView pairingApplianceList, @NonNull TextView pairingDescription,
            @NonNull InternalLinkButton pairingHelpButton, @NonNull TextView informationDescription1,
            @NonNull TextView informationDescription2, @NonNull IndexView informationIcon1,
            @NonNull IndexView informationIcon2, @NonNull Group noHaInformationDescription,
            @NonNull TextView pairingTitle) {
        this.rootView = rootView;
        this.pairingApplianceList = pairingApplianceList;
        this.pairingDescription = pairingDescription;
        this.pairingHelpButton = pairingHelpButton;
        this.informationDescription1 = informationDescription1;
        this.informationDescription2 = informationDescription2;
        this.informationIcon1 = informationIcon1;
        this.informationIcon2 = informationIcon2;
        this.noHaInformationDescription = noHaInformationDescription;
        this.pairingTitle = pairingTitle;
    }

    /**
     * Returns the same view that was passed to bind, which after inflate is the freshly inflated
     * layout root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes have no container to produce layout params
     * from, and the view is returned detached.
     */
    @NonNull
    public static Ha2haPairingModalContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Ha2haPairingModalContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while always using false for attachToRoot lets the inflater build layout
        // params from the parent without attaching. The returned view is then the layout root
        // itself rather than the parent, and attaching is done separately below.
        View root = inflater.inflate(R.layout.ha2ha_pairing_modal_content_view, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. The root is added before bind checks its children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated view whose descendants carry the expected ids; the cast at the
     * end also requires the root itself to be a ConstraintLayout.
     */
    @NonNull
    public static Ha2haPairingModalContentBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id whose
        // lookup failed.
        int id;
        // Each lookup breaks out of this block on null, skipping the return and falling through to
        // the throw. Because lookups run top to bottom, only the first missing view is reported:
        // if the help button and the title are both missing, the message names only the help
        // button.
        missingId:
        {
            id = R.id.ha2haPairingApplianceList;
            // findChildViewById searches the root's descendants, not the root view itself, and
            // returns null rather than throwing when nothing matches.
            RecyclerView pairingApplianceList = ViewBindings.findChildViewById(rootView, id);
            if (pairingApplianceList == null) {
                break missingId;
            }

            id = R.id.ha2haPairingDescription;
            TextView pairingDescription = ViewBindings.findChildViewById(rootView, id);
            if (pairingDescription == null) {
                break missingId;
            }

            id = R.id.ha2haPairingHelpButton;
            InternalLinkButton pairingHelpButton = ViewBindings.findChildViewById(rootView, id);
            if (pairingHelpButton == null) {
                break missingId;
            }

            id = R.id.ha2ha_pairing_informationDescribtion1;
            TextView informationDescription1 = ViewBindings.findChildViewById(rootView, id);
            if (informationDescription1 == null) {
                break missingId;
            }

            id = R.id.ha2ha_pairing_informationDescribtion2;
            TextView informationDescription2 = ViewBindings.findChildViewById(rootView, id);
            if (informationDescription2 == null) {
                break missingId;
            }

            id = R.id.ha2ha_pairing_informationIcon1;
            IndexView informationIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (informationIcon1 == null) {
                break missingId;
            }

            id = R.id.ha2ha_pairing_informationIcon2;
            IndexView informationIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (informationIcon2 == null) {
                break missingId;
            }

            id = R.id.ha2ha_pairing_noHA_informationDescribtion;
            Group noHaInformationDescription = ViewBindings.findChildViewById(rootView, id);
            if (noHaInformationDescription == null) {
                break missingId;
            }

            id = R.id.ha2haPairingTitle;
            TextView pairingTitle = ViewBindings.findChildViewById(rootView, id);
            if (pairingTitle == null) {
                break missingId;
            }

            // The cast runs only after all nine lookups succeed, so a root of another type
            // surfaces as a ClassCastException rather than as a missing-id message.
            return new Ha2haPairingModalContentBinding((ConstraintLayout) rootView, pairingApplianceList,
                    pairingDescription, pairingHelpButton, informationDescription1, informationDescription2,
                    informationIcon1, informationIcon2, noHaInformationDescription, pairingTitle);
        }
        // getResourceName turns the numeric id into its full name in the form package:id/entry, so
        // the message identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the type callers see for any absent required view; only the
        // message tells which one was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
