/*
 * Binds the complex temperature item layout by resolving its four required child views into
 * non-null public fields at creation. Both inflate overloads produce a view tree and delegate to
 * bind, which is also the entry point for a view inflated elsewhere. bind checks each child in a
 * fixed order and throws on the first absent one, so a binding never exists with a missing view.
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

/**
 * Class Name: McpEnumTemperatureItemComplexBinding.
 * <p>
 * Description: Binding class for the view R.layout.mcp_enum_temperature_item_complex
 * <p>
 * --------------------------------------------------
 */
public final class McpEnumTemperatureItemComplexBinding implements ViewBinding {
    /**
     * Root of the item, exposed through getRoot; bind requires it to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerDescription;

    @NonNull
    public final TextView complexDescription;

    @NonNull
    public final EnergyForecastView energyForecastView;

    /**
     * The field only holds the reference; the caller must give the RecyclerView a layout manager
     * and an adapter before it can show any items.
     */
    @NonNull
    public final RecyclerView gradientRecyclerView;

    private McpEnumTemperatureItemComplexBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerDescription, @NonNull TextView complexDescription,
            @NonNull EnergyForecastView energyForecastView, @NonNull RecyclerView gradientRecyclerView) {
        this.rootView = rootView;
        this.containerDescription = containerDescription;
        this.complexDescription = complexDescription;
        this.energyForecastView = energyForecastView;
        this.gradientRecyclerView = gradientRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static McpEnumTemperatureItemComplexBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching, which leaves the root's layout_
        // attributes without a container to interpret them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static McpEnumTemperatureItemComplexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the item root itself, while
        // parent, if given, still supplies layout params. The addView below does the attaching.
        View root = inflater.inflate(R.layout.mcp_enum_temperature_item_complex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static McpEnumTemperatureItemComplexBinding bind(@NonNull View rootView) {
        int id;
        // A break on any null lookup jumps to the throw with id still holding the failed id. For
        // example, if only the energy forecast view is missing, the first two lookups pass and the
        // message names mcp_enum_temperature_item_complex_energy_forecast_view.
        missingId:
        {
            id = R.id.mcp_enum_temperature_item_complex_container_description;
            LinearLayout containerDescription = ViewBindings.findChildViewById(rootView, id);
            if (containerDescription == null) {
                break missingId;
            }

            id = R.id.mcp_enum_temperature_item_complex_description;
            TextView complexDescription = ViewBindings.findChildViewById(rootView, id);
            if (complexDescription == null) {
                break missingId;
            }

            id = R.id.mcp_enum_temperature_item_complex_energy_forecast_view;
            EnergyForecastView energyForecastView = ViewBindings.findChildViewById(rootView, id);
            if (energyForecastView == null) {
                break missingId;
            }

            id = R.id.mcp_enum_temperature_item_complex_gradient_recycler_view;
            RecyclerView gradientRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (gradientRecyclerView == null) {
                break missingId;
            }

            // Reached only when all four lookups found views; the cast throws ClassCastException
            // if the root is not a LinearLayout.
            return new McpEnumTemperatureItemComplexBinding((LinearLayout) rootView, containerDescription,
                    complexDescription, energyForecastView, gradientRecyclerView);
        }
        // Resolves the failing numeric id to its package:id/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
