/*
 * Binds a small wheel item layout with a RelativeLayout root and two TextViews, one for a program
 * and one for a title. inflate delegates to inflateWithParent with no parent, which inflates the
 * layout and passes the root to bind. bind finds the two children by ID, program first, and throws
 * a NullPointerException naming whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * A view binding for {@code R.layout.mcp_horizontal_wheel_item_simple}.
 */
public final class McpHorizontalWheelItemSimpleBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final TextView simpleProgram;

    @NonNull public final TextView simpleTitle;

    private McpHorizontalWheelItemSimpleBinding(@NonNull RelativeLayout rootView, @NonNull TextView simpleProgram,
            @NonNull TextView simpleTitle) {
        this.rootView = rootView;
        this.simpleProgram = simpleProgram;
        this.simpleTitle = simpleTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static McpHorizontalWheelItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and nothing is attached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static McpHorizontalWheelItemSimpleBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps inflate returning this layout's root rather than the parent. parent
        // must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.mcp_horizontal_wheel_item_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static McpHorizontalWheelItemSimpleBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its ID in id.
        int id;
        missingId: {
            id = R.id.mcp_horizontal_wheel_item_simple_program;
            TextView simpleProgram = ViewBindings.findChildViewById(rootView, id);
            if (simpleProgram == null) {
                break missingId;
            }

            id = R.id.mcp_horizontal_wheel_item_simple_title;
            TextView simpleTitle = ViewBindings.findChildViewById(rootView, id);
            if (simpleTitle == null) {
                break missingId;
            }

            // Reached only when both TextViews were found. A root that is not a RelativeLayout
            // throws ClassCastException here.
            return new McpHorizontalWheelItemSimpleBinding((RelativeLayout) rootView, simpleProgram, simpleTitle);
        }
        // If both children are missing, only the program ID is reported, because its check runs
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
