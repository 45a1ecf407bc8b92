/*
 * Holds the text views and buttons of widgets_support_section_view in typed final fields under a
 * LinearLayout root. Either inflate overload produces the root and passes it to bind. bind
 * resolves seven ids in alphabetical order, stops at the first absent view and otherwise builds
 * the binding through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class SupportSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * bind assigns this lookup to an AppCompatButton variable, so a view of another type under the
     * same id fails there with ClassCastException; the same holds for email, phone and webLink.
     */
    @NonNull
    public final AppCompatButton contactFormLink;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView descriptionSecondary;

    @NonNull
    public final AppCompatButton email;

    @NonNull
    public final AppCompatButton phone;

    @NonNull
    public final TextView title;

    @NonNull
    public final AppCompatButton webLink;

    /**
     * Private; the parameter order matches the field order and the call in bind, which passes only
     * views it has found.
     */
    private SupportSectionBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton contactFormLink, @NonNull TextView description,
            @NonNull TextView descriptionSecondary, @NonNull AppCompatButton email,
            @NonNull AppCompatButton phone, @NonNull TextView title,
            @NonNull AppCompatButton webLink) {
        this.root = rootView;
        this.contactFormLink = contactFormLink;
        this.description = description;
        this.descriptionSecondary = descriptionSecondary;
        this.email = email;
        this.phone = phone;
        this.title = title;
        this.webLink = webLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SupportSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached and gets no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the root itself for bind; attaching happens only through
        // addView, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.widgets_support_section_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportSectionBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.supportSectionContactFormLink;
            AppCompatButton contactFormLink = ViewBindings.findChildViewById(rootView, id);
            if (contactFormLink == null) {
                break missingId;
            }

            id = R.id.supportSectionDescription;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // Checked after the primary description, so if both are absent only
            // supportSectionDescription is named.
            id = R.id.supportSectionDescriptionSecondary;
            TextView descriptionSecondary = ViewBindings.findChildViewById(rootView, id);
            if (descriptionSecondary == null) {
                break missingId;
            }

            id = R.id.supportSectionEmail;
            AppCompatButton email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.supportSectionPhone;
            AppCompatButton phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.supportSectionTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.supportSectionWebLink;
            AppCompatButton webLink = ViewBindings.findChildViewById(rootView, id);
            if (webLink == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout.
            return new SupportSectionBinding((LinearLayout) rootView, contactFormLink, description,
                    descriptionSecondary, email, phone, title, webLink);
        }
        // getResourceName gives the full package:type/name form of the id that broke out of the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
