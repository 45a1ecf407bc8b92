/*
 * Shows each appliance as a row with its group icon tinted blue, its type name, a
 * brand-and-location line and a pair button. Button presses are reported through pairClicks. The
 * rows themselves are disabled, so only the button reacts. Rows are recycled, with their child
 * views kept in a holder stored as the view's tag.
 */
package com.telvivel.welvirix.app.installation.ha_2_ha;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import reactive.bindings.event.Signal;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PairableApplianceAdapter extends ArrayAdapter<HomeAppliance2> {
    private static final Logger LOG = LoggerFactory.getLogger(PairableApplianceAdapter.class);
    private final ResourceHelper resourceHelper;
    private final LayoutInflater inflater;
    /**
     * Each pair button press fires this signal with the row's appliance.
     */
    private final Signal<HomeAppliance2> pairClicks = Signal.create();

    /**
     * The context must be an Activity, or the cast throws ClassCastException. getView always
     * inflates its own fixed layout.
     */
    public PairableApplianceAdapter(Context context, ResourceHelper resourceHelper, int textViewResourceId, List<HomeAppliance2> objects) {
        super(context, textViewResourceId, objects);
        this.resourceHelper = resourceHelper;
        inflater = ((Activity) context).getLayoutInflater();
    }

    public Signal<HomeAppliance2> getPairClicks() {
        return pairClicks;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled, so taps on the row itself do nothing and only the pair button
        // acts.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row inflates the layout and caches its child lookups. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.setup_ha_search_list_item, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.setup_ha_search_list_item_icon);
            holder.typeLabel = (TextView) view.findViewById(R.id.setup_ha_search_list_item_type_label);
            holder.detailsLabel = (TextView) view.findViewById(R.id.setup_ha_search_list_item_details_label);
            holder.pairButton = (TextButton) view.findViewById(R.id.setup_ha_search_list_item_pair_button);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final HomeAppliance2 appliance = getItem(position);
        if (appliance != null) {
            // The details text is the brand name, a space, then the location, for example "Brand
            // Kitchen".
            StringBuilder builder = new StringBuilder(String.format("%s %s", resourceHelper.getApplianceBrandName(appliance.getBrand()), appliance.getLocation()));
            Drawable icon = DrawableUtils.tintDrawable(resourceHelper.getApplianceIcon(appliance.getApplianceGroup()), resourceHelper.getColor(R.color.blue2));
            String type = resourceHelper.getApplianceTypeName(appliance.getFirmware());
            if (!BooleanConstants.alwaysTrue()) {
                builder.append(resourceHelper.formatString("\n(%s)", appliance.getOwner()));
            }

            holder.icon.setImageDrawable(icon);
            holder.typeLabel.setText(type);
            holder.detailsLabel.setText(builder);
            // The listener is replaced on each bind, so a recycled row reports the appliance it
            // currently shows, not an earlier one.
            holder.pairButton.setOnClickListener((v) -> {
                pairClicks.fire(this, appliance);
            });
            holder.pairButton.setVisibility(View.VISIBLE);
        } else {
            // With no item at this position, the row is returned without rebinding, so its
            // children keep whatever they showed before.
            LOG.error("Did not find a pairable HomePrilaBex for List Position {}", position);
        }

        return view;
    }

    /**
     * Caches the row's child views so scrolling does not repeat the findViewById lookups.
     */
    static class ViewHolder {
        ImageView icon;
        TextView typeLabel;
        TextView detailsLabel;
        TextButton pairButton;
    }
}
