/*
 * Binds a color picker layout built around a TabHost: brightness labels and slider, a complex
 * color picker, a last-color row, a list with its separator, two tab pages, and the TabHost's tab
 * strip and content frame. inflate adds the layout's views straight into the given parent and
 * binds the parent itself, so the parent becomes the binding's root. bind can also be called on a
 * tree inflated elsewhere. It looks up sixteen children in a fixed order, stops at the first
 * absent one and throws NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ListView;
import com.telvivel.welvirix.app.widgets.Slider;
import com.telvivel.welvirix.app.widgets.color_picker.ComplexColorPicker;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorPickerTabhostViewBinding implements ViewBinding {
    /**
     * Kept as a plain View with no cast, since after inflate it is whatever ViewGroup the caller
     * passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView brightnessCurrent;

    @NonNull
    public final RelativeLayout brightnessLayout;

    @NonNull
    public final TextView brightnessMax;

    @NonNull
    public final TextView brightnessMin;

    @NonNull
    public final Slider brightnessBar;

    @NonNull
    public final ComplexColorPicker complexColorPicker;

    @NonNull
    public final ImageView lastColorImageView;

    @NonNull
    public final LinearLayout lastColorLayout;

    @NonNull
    public final TextView lastColorTextView;

    @NonNull
    public final ListView listView;

    @NonNull
    public final View listViewSeparator;

    @NonNull
    public final LinearLayout tab1;

    @NonNull
    public final LinearLayout tab2;

    @NonNull
    public final TabHost tabHost;

    @NonNull
    public final FrameLayout tabContent;

    @NonNull
    public final TabWidget tabs;

    private ColorPickerTabhostViewBinding(@NonNull View rootView,
            @NonNull TextView brightnessCurrent, @NonNull RelativeLayout brightnessLayout,
            @NonNull TextView brightnessMax, @NonNull TextView brightnessMin,
            @NonNull Slider brightnessBar, @NonNull ComplexColorPicker complexColorPicker,
            @NonNull ImageView lastColorImageView, @NonNull LinearLayout lastColorLayout,
            @NonNull TextView lastColorTextView, @NonNull ListView listView,
            @NonNull View listViewSeparator, @NonNull LinearLayout tab1,
            @NonNull LinearLayout tab2, @NonNull TabHost tabHost, @NonNull FrameLayout tabContent,
            @NonNull TabWidget tabs) {
        this.rootView = rootView;
        this.brightnessCurrent = brightnessCurrent;
        this.brightnessLayout = brightnessLayout;
        this.brightnessMax = brightnessMax;
        this.brightnessMin = brightnessMin;
        this.brightnessBar = brightnessBar;
        this.complexColorPicker = complexColorPicker;
        this.lastColorImageView = lastColorImageView;
        this.lastColorLayout = lastColorLayout;
        this.lastColorTextView = lastColorTextView;
        this.listView = listView;
        this.listViewSeparator = listViewSeparator;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.tabHost = tabHost;
        this.tabContent = tabContent;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ColorPickerTabhostViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Backs the @NonNull annotation at runtime, so a null parent fails at once with the
        // message "parent" rather than deeper in bind, because parent is both the attach target
        // and the root that is searched.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the inflated views to parent and
        // returns parent, so the return value is not needed; bind then searches parent's children
        // for the ids.
        inflater.inflate(R.layout.color_picker_tabhost_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ColorPickerTabhostViewBinding bind(@NonNull View rootView) {
        // The first missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Lookups run in this order, so when several views are absent only the earliest is
            // reported; for example, a missing brightness_current is named ahead of a missing
            // tab2.
            id = R.id.color_picker_tabhost_brightness_current;
            TextView brightnessCurrent = ViewBindings.findChildViewById(rootView, id);
            if (brightnessCurrent == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_brightness_layout;
            RelativeLayout brightnessLayout = ViewBindings.findChildViewById(rootView, id);
            if (brightnessLayout == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_brightness_max;
            TextView brightnessMax = ViewBindings.findChildViewById(rootView, id);
            if (brightnessMax == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_brightness_min;
            TextView brightnessMin = ViewBindings.findChildViewById(rootView, id);
            if (brightnessMin == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_brightness_bar;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment; a child with this id but another class throws ClassCastException here
            // rather than coming back null.
            Slider brightnessBar = ViewBindings.findChildViewById(rootView, id);
            if (brightnessBar == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_complex_color_picker;
            ComplexColorPicker complexColorPicker = ViewBindings.findChildViewById(rootView, id);
            if (complexColorPicker == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_last_color_image_view;
            ImageView lastColorImageView = ViewBindings.findChildViewById(rootView, id);
            if (lastColorImageView == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_last_color_layout;
            LinearLayout lastColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastColorLayout == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_last_color_text_view;
            TextView lastColorTextView = ViewBindings.findChildViewById(rootView, id);
            if (lastColorTextView == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_listview;
            // ListView is the app's widgets class imported above, not android.widget.ListView, so
            // the child with this id must be of that class.
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_listview_separator;
            View listViewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (listViewSeparator == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_tab1;
            LinearLayout tab1 = ViewBindings.findChildViewById(rootView, id);
            if (tab1 == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_tab2;
            LinearLayout tab2 = ViewBindings.findChildViewById(rootView, id);
            if (tab2 == null) {
                break missingId;
            }

            id = R.id.color_picker_tabhost_view_tabhost;
            TabHost tabHost = ViewBindings.findChildViewById(rootView, id);
            if (tabHost == null) {
                break missingId;
            }

            // tabcontent and tabs are platform ids rather than app ids; a TabHost expects them for
            // its content frame and tab strip, and an error for either names an android: resource.
            id = android.R.id.tabcontent;
            FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
            if (tabContent == null) {
                break missingId;
            }

            id = android.R.id.tabs;
            TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the root is passed without a cast,
            // unlike the bindings whose root has a fixed layout type.
            return new ColorPickerTabhostViewBinding(rootView, brightnessCurrent, brightnessLayout,
                    brightnessMax, brightnessMin, brightnessBar, complexColorPicker,
                    lastColorImageView, lastColorLayout, lastColorTextView, listView,
                    listViewSeparator, tab1, tab2, tabHost, tabContent, tabs);
        }
        // id still holds the last id tried, which is the one that came back null; getResourceName
        // turns it into a "package:id/name" string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
