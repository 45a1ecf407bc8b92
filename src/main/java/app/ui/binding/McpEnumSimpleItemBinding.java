/*
 * Binds a merge layout whose button and label are added directly into a caller-supplied parent, so
 * the parent itself becomes the binding's root. There is only a two-argument inflate and no attach
 * flag, because the content has no root of its own to hold back. bind then finds the two children
 * under that root by ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEnumButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the mcp_enum_simple_item merge layout. */
public final class McpEnumSimpleItemBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TransparentEnumButton enumButton;

    @NonNull
    public final TextView label;

    private McpEnumSimpleItemBinding(@NonNull View rootView, @NonNull TransparentEnumButton enumButton,
                                     @NonNull TextView label) {
        this.root = rootView;
        this.enumButton = enumButton;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static McpEnumSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        // A merge layout cannot be inflated without a parent, so a null parent is rejected here
        // with a NullPointerException that names it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument form attaches the merged children to parent. Its return value, which is
        // the parent, is not kept because bind is called on parent directly.
        inflater.inflate(R.layout.mcp_enum_simple_item, parent);
        return bind(parent);
    }

    @NonNull
    public static McpEnumSimpleItemBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.mcp_enum_simple_item_button;
            TransparentEnumButton enumButton = (TransparentEnumButton) ViewBindings.findChildViewById(rootView, id);
            if (enumButton == null) {
                break missingId;
            }

            id = R.id.mcp_enum_simple_item_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root is kept as a plain View with no cast, so any parent type works as long as
            // it contains both IDs.
            return new McpEnumSimpleItemBinding(rootView, enumButton, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
