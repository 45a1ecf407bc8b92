/*
 * Binds the views of widgets_mcp_section_tablet_footer_view, a layout inflated straight into a
 * parent the caller supplies. That parent becomes the binding's root: inflate puts the layout into
 * it and then passes the parent itself to bind. bind resolves eight ids among the parent's
 * descendants and throws at the first absent one. There is no detached inflate overload, and the
 * root is never cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ProgramHintView;
import com.telvivel.welvirix.app.widgets.progress.ProgressView;

public final class McpSectionFooterBinding implements ViewBinding {
    /**
     * Typed as View because it is whatever parent was passed to inflate, or whatever view was
     * given to bind, not a view made by this layout.
     */
    @NonNull
    private final View root;

    @NonNull
    public final View bottomBorder;

    @NonNull
    public final FrameLayout complexContainer;

    @NonNull
    public final LinearLayout itemSectionContainer;

    @NonNull
    public final ProgramHintView programHintView;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final FrameLayout buttonContainer;

    @NonNull
    public final LinearLayout itemsContainer;

    @NonNull
    public final FrameLayout programItemContainer;

    /**
     * Private; rootView is stored unchanged as the root, and bind passes it only after all eight
     * lookups succeeded.
     */
    private McpSectionFooterBinding(@NonNull View rootView, @NonNull View bottomBorder,
            @NonNull FrameLayout complexContainer, @NonNull LinearLayout itemSectionContainer,
            @NonNull ProgramHintView programHintView, @NonNull ProgressView progressView,
            @NonNull FrameLayout buttonContainer, @NonNull LinearLayout itemsContainer,
            @NonNull FrameLayout programItemContainer) {
        this.root = rootView;
        this.bottomBorder = bottomBorder;
        this.complexContainer = complexContainer;
        this.itemSectionContainer = itemSectionContainer;
        this.programHintView = programHintView;
        this.progressView = progressView;
        this.buttonContainer = buttonContainer;
        this.itemsContainer = itemsContainer;
        this.programItemContainer = programItemContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static McpSectionFooterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check turns a null parent into a NullPointerException with the message
        // parent before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the given non-null parent, so no addView follows;
        // the parent, not the inflate result, is what bind receives.
        inflater.inflate(R.layout.widgets_mcp_section_tablet_footer_view, parent);
        return bind(parent);
    }

    @NonNull
    public static McpSectionFooterBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            // Each lookup searches the whole subtree under rootView, so views other code placed in
            // the parent are searched as well, and the first match for an id is taken.
            id = R.id.mcp_section_footer_view_complex_bottom_border;
            View bottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (bottomBorder == null) {
                break missingId;
            }

            id = R.id.mcp_section_footer_view_complex_container;
            FrameLayout complexContainer = ViewBindings.findChildViewById(rootView, id);
            if (complexContainer == null) {
                break missingId;
            }

            id = R.id.mcp_section_footer_view_item_section_container;
            LinearLayout itemSectionContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemSectionContainer == null) {
                break missingId;
            }

            id = R.id.mcp_section_footer_view_program_hint_view;
            ProgramHintView programHintView = ViewBindings.findChildViewById(rootView, id);
            if (programHintView == null) {
                break missingId;
            }

            id = R.id.mcp_section_footer_view_progress_view;
            ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // These ids carry a different prefix but are searched in the same subtree and are just
            // as required.
            id = R.id.widgets_multi_control_panel_button_container;
            FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.widgets_multi_control_panel_items_container;
            LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemsContainer == null) {
                break missingId;
            }

            id = R.id.widgets_multi_control_panel_program_item_container;
            FrameLayout programItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (programItemContainer == null) {
                break missingId;
            }

            // rootView is passed as is, so getRoot later returns the parent given to inflate or
            // the view given to bind.
            return new McpSectionFooterBinding(rootView, bottomBorder, complexContainer, itemSectionContainer, programHintView, progressView, buttonContainer, itemsContainer, programItemContainer);
        }
        // id is the last one tried, e.g. the progress view's id when it alone is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
