/*
 * Binds an options item layout rooted in a LinearLayout to its list, description, energy forecast
 * and search filter views, each exposed as a final typed field. inflate loads the layout and
 * delegates to bind, which resolves six children in sequence and either returns a binding holding
 * all of them or throws, naming the first id it could not find. The binding only keeps references;
 * it sets no content on the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;

public final class McpOptionsItemComplexBinding implements ViewBinding {

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView content;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LinearLayout descriptionContainer;

    /**
     * EnergyForecastView and SearchFilterBar are app widgets; the lookups in bind return them
     * through unchecked generic casts, so a different view class under the same id fails with
     * ClassCastException at assignment.
     */
    @NonNull
    public final EnergyForecastView energyForecastView;

    @NonNull
    public final SearchFilterBar searchFilterBar;

    @NonNull
    public final LinearLayout searchFilterBarContainer;

    private McpOptionsItemComplexBinding(@NonNull LinearLayout root,
            @NonNull RecyclerView content,
            @NonNull TextView descriptionText,
            @NonNull LinearLayout descriptionContainer,
            @NonNull EnergyForecastView energyForecastView,
            @NonNull SearchFilterBar searchFilterBar,
            @NonNull LinearLayout searchFilterBarContainer) {
        this.root = root;
        this.content = content;
        this.descriptionText = descriptionText;
        this.descriptionContainer = descriptionContainer;
        this.energyForecastView = energyForecastView;
        this.searchFilterBar = searchFilterBar;
        this.searchFilterBarContainer = searchFilterBarContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static McpOptionsItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static McpOptionsItemComplexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below when attachToParent
        // is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.mcp_options_item_complex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static McpOptionsItemComplexBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The RecyclerView is looked up first, so if it and later views are all missing, the
            // exception names this id.
            id = R.id.mcp_options_item_complex_content;
            RecyclerView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.mcp_options_item_complex_description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.mcp_options_item_complex_description_container;
            LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.mcp_options_item_complex_energy_forecast_view;
            EnergyForecastView energyForecastView = ViewBindings.findChildViewById(rootView, id);
            if (energyForecastView == null) {
                break missingId;
            }

            id = R.id.mcp_options_item_complex_search_filter_bar;
            SearchFilterBar searchFilterBar = ViewBindings.findChildViewById(rootView, id);
            if (searchFilterBar == null) {
                break missingId;
            }

            id = R.id.mcp_options_item_complex_search_filter_bar_container;
            LinearLayout searchFilterBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (searchFilterBarContainer == null) {
                break missingId;
            }

            // Reaching this point means all six lookups succeeded; the cast requires the layout
            // root to be a LinearLayout.
            return new McpOptionsItemComplexBinding((LinearLayout) rootView, content,
                    descriptionText, descriptionContainer, energyForecastView, searchFilterBar,
                    searchFilterBarContainer);
        }
        // getResourceName turns the numeric id left by the failing step into its package:type/name
        // form for the message, for example the search filter bar container's name when only that
        // last view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
