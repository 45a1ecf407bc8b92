/*
 * Turns a list of discovered DeviceInfo entries into rows of an appliance search list, each with
 * an icon, a type label, a details text and a pair button. getView reuses row views through a
 * ViewHolder kept in the view tag. It then checks with ModuleManager whether the device's mapped
 * appliance group and brand are supported. Supported rows get the appliance icon, the type name
 * and a visible pair button. Other rows get a placeholder icon, an unknown-type label, a
 * not-supported note and no button. Pair taps are published through the itemClicks observable,
 * because normal list item clicks are turned off.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup;
import com.telvivel.welvirix.hcpservice.MappingUtilities;

import java.util.List;

public class ApplianceListAdapter extends ArrayAdapter<DeviceInfo> {

    private final ResourceHelper resourceHelper;
    /**
     * Receives the DeviceInfo of the row whose pair button was tapped; getItemClicks hands this
     * observable to subscribers.
     */
    private final ObservableValue<DeviceInfo> itemClicks = BaseObservable.create();
    private final LayoutInflater inflater;

    public ApplianceListAdapter(Context context, ResourceHelper resourceHelper, int resource, List<DeviceInfo> objects) {
        super(context, resource, objects);
        this.resourceHelper = resourceHelper;
        // The constructor needs an Activity as its context; any other Context makes this cast
        // throw ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
    }

    public ObservableValue<DeviceInfo> getItemClicks() {
        return itemClicks;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list does not treat rows as clickable; the
        // pair button is the only way a row reacts to taps.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a new row is inflated; a recycled convertView brings
        // its ViewHolder in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.setup_ha_search_list_item, parent, false);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.setup_ha_search_list_item_icon);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.setup_ha_search_list_item_type_label);
            holder.detailsLabel = (TextView) convertView.findViewById(R.id.setup_ha_search_list_item_details_label);
            holder.pairButton = (TextButton) convertView.findViewById(R.id.setup_ha_search_list_item_pair_button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeviceInfo deviceInfo = getItem(position);
        final HomeApplianceGroup group = MappingUtilities.getHomeApplianceGroup(deviceInfo.getApplianceType());
        // The common text is the brand's display name and the VIB joined by one space, e.g. brand
        // name "X" and VIB "123" give "X 123".
        final String common = resourceHelper.formatString("%s %s", resourceHelper.getApplianceBrandName(deviceInfo.getBrand()), deviceInfo.getVib());

        String type;
        Drawable icon;
        // This one flag chooses the icon, type label, extra detail line, click listener and button
        // visibility below.
        boolean isSupported = ModuleManager.isSupported(group, MappingUtilities.getBrand(deviceInfo.getBrand()));

        StringBuilder stringBuilder = new StringBuilder(common);
        if (isSupported) {
            icon = resourceHelper.getApplianceIcon(MappingUtilities.getHomeApplianceGroup(deviceInfo.getApplianceType()));
            icon = DrawableUtils.tintDrawable(icon, resourceHelper.getColor(R.color.blue2));
            type = resourceHelper.getApplianceTypeName(deviceInfo.getApplianceType());

            //Adding the device mac id
            if (!BooleanConstants.alwaysTrue()) {
                stringBuilder.append(resourceHelper.formatString("\n(%s)", deviceInfo.getMac()));
            }
        } else {
            icon = resourceHelper.getDrawableById(R.drawable.appliances_placeholder_icon);
            icon = DrawableUtils.tintDrawable(icon, resourceHelper.getColor(R.color.blue2));
            type = resourceHelper.getString(R.string.appliance_type_unknown);
            stringBuilder.append(resourceHelper.formatString("\n%s", resourceHelper.getString(R.string.pairing_hasearch_appliance_not_supported_label)));
        }
        // The icon that is shown is the one chosen above, tinted again with blue3.
        Drawable coloredIcon = DrawableUtils.tintDrawable(icon, resourceHelper.getColor(R.color.blue3));

        holder.icon.setImageDrawable(coloredIcon);
        holder.typeLabel.setText(type);
        holder.detailsLabel.setText(stringBuilder);

        if (isSupported) {
            // The listener captures this row's deviceInfo. Unsupported rows clear it, so a
            // recycled view does not keep the listener of the supported device it showed before.
            holder.pairButton.setOnClickListener(v -> itemClicks.set(deviceInfo));
        } else {
            holder.pairButton.setOnClickListener(null);
        }

        // GONE also removes the button's space from the row layout.
        holder.pairButton.setVisibility(isSupported ? View.VISIBLE : View.GONE);

        return convertView;
    }

    /**
     * Holds the four child views of one row and is stored as that row view's tag.
     */
    static class ViewHolder {

        ImageView icon;
        TextView typeLabel;
        TextView detailsLabel;
        TextButton pairButton;
    }

}
