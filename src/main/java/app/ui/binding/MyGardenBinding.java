/*
 * Gives callers typed references to ten views of the my garden layout, plus its scroll view root.
 * bind looks up nine children by id in a fixed order, searching each one only if the previous one
 * was found. It then builds an immutable holder in which every field is non-null. The root scroll
 * view is stored twice, as root and as contentScrollView, so both names refer to one object. The
 * inflate overloads create the layout from its resource and pass it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hclocalnotifications.views.NotificationRecyclerView;
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.overview.PlantDetailsOverviewView;
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantselector.MyGardenPlantSelector;
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.slider.MyGardenSlider;
import com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.tipsList.TipsListView;
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualView;
import com.telvivel.welvirix.app.widgets.ScrollView;

/**
 * This class represents the binding of my garden.
 */
public final class MyGardenBinding implements ViewBinding {

    /**
     * This is the first lookup, so a layout lacking it fails before anything else is searched.
     */
    @NonNull
    public final LinearLayout dailyTipsLinear;

    @NonNull
    public final TextView dailyTipsTitle;

    @NonNull
    public final KeyVisualView keyVisualView;

    @NonNull
    public final MyGardenPlantSelector plantSelector;

    @NonNull
    public final MyGardenSlider slider;

    /**
     * This field is resolved from R.id.notificationsView, an id without the screen prefix that the
     * other lookups here use. Only views under this root are searched.
     */
    @NonNull
    public final NotificationRecyclerView notificationsView;

    @NonNull
    public final Button plantDetailsButton;

    @NonNull
    public final PlantDetailsOverviewView plantDetailsOverviewView;

    /**
     * This view is never looked up by id. bind passes the cast root for it, so it is identical to
     * getRoot().
     */
    @NonNull
    public final ScrollView contentScrollView;

    @NonNull
    public final TipsListView tipsListView;

    /**
     * The same object as contentScrollView.
     */
    @NonNull
    private final ScrollView root;

    private MyGardenBinding(@NonNull final ScrollView root,
                            @NonNull final LinearLayout dailyTipsLinear,
                            @NonNull final TextView dailyTipsTitle,
                            @NonNull final KeyVisualView keyVisualView,
                            @NonNull final MyGardenPlantSelector plantSelector,
                            @NonNull final MyGardenSlider slider,
                            @NonNull final NotificationRecyclerView notificationsView,
                            @NonNull final Button plantDetailsButton,
                            @NonNull final PlantDetailsOverviewView plantDetailsOverviewView,
                            @NonNull final ScrollView contentScrollView,
                            @NonNull final TipsListView tipsListView) {
        this.root = root;
        this.dailyTipsLinear = dailyTipsLinear;
        this.dailyTipsTitle = dailyTipsTitle;
        this.keyVisualView = keyVisualView;
        this.plantSelector = plantSelector;
        this.slider = slider;
        this.notificationsView = notificationsView;
        this.plantDetailsButton = plantDetailsButton;
        this.plantDetailsOverviewView = plantDetailsOverviewView;
        this.contentScrollView = contentScrollView;
        this.tipsListView = tipsListView;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static MyGardenBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyGardenBinding inflate(@NonNull final LayoutInflater inflater,
                                          @Nullable final ViewGroup parent,
                                          final boolean attachToParent) {
        // With attachToRoot false, the result is the inflated root rather than parent, which bind
        // requires. parent only provides layout parameters.
        View view = inflater.inflate(R.layout.fragment_my_garden, parent, false);

        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static MyGardenBinding bind(@NonNull final View rootView) {
        // id is reassigned before every search. After a null result it still names the view that
        // was missing, and the nesting skips every later lookup.
        int id = R.id.dailyTipsLinear;
        // The generic lookup casts to the declared type. A view of another class under this id
        // throws ClassCastException here instead of the missing-view error.
        LinearLayout dailyTipsLinear = ViewBindings.findChildViewById(rootView, id);

        if (dailyTipsLinear != null) {
            id = R.id.dailyTipsTitle;
            TextView dailyTipsTitle = ViewBindings.findChildViewById(rootView, id);

            if (dailyTipsTitle != null) {
                id = R.id.keyVisualView;
                KeyVisualView keyVisualView = ViewBindings.findChildViewById(rootView, id);

                if (keyVisualView != null) {
                    id = R.id.myGardenPlantSelector;
                    MyGardenPlantSelector plantSelector = ViewBindings.findChildViewById(rootView, id);

                    if (plantSelector != null) {
                        id = R.id.myGardenSlider;
                        MyGardenSlider slider = ViewBindings.findChildViewById(rootView, id);

                        if (slider != null) {
                            // Lookups search only below rootView. A null result here falls through
                            // to the exception after the nested blocks.
                            id = R.id.notificationsView;
                            NotificationRecyclerView notificationsView = ViewBindings.findChildViewById(rootView, id);

                            if (notificationsView != null) {
                                id = R.id.plantDetailsButton;
                                Button plantDetailsButton = ViewBindings.findChildViewById(rootView, id);

                                if (plantDetailsButton != null) {
                                    id = R.id.plantDetailsOverviewView;
                                    PlantDetailsOverviewView plantDetailsOverviewView = ViewBindings.findChildViewById(rootView, id);

                                    if (plantDetailsOverviewView != null) {
                                        id = R.id.tipsListView;
                                        // The cast sits after eight successful lookups but before
                                        // the tip list lookup. A root of the wrong type whose
                                        // other children all exist therefore throws
                                        // ClassCastException here, even if the tip list is
                                        // missing.
                                        ScrollView scrollView = (ScrollView) rootView;
                                        TipsListView tipsListView = ViewBindings.findChildViewById(rootView, id);

                                        if (tipsListView != null) {
                                            // scrollView is passed twice, once for root and once
                                            // for contentScrollView, so both fields hold the same
                                            // view.
                                            return new MyGardenBinding(scrollView,
                                                    dailyTipsLinear,
                                                    dailyTipsTitle,
                                                    keyVisualView,
                                                    plantSelector,
                                                    slider,
                                                    notificationsView,
                                                    plantDetailsButton,
                                                    plantDetailsOverviewView,
                                                    scrollView,
                                                    tipsListView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's package:type/entry form. For example, if the slider is
        // absent, the message names the myGardenSlider id, and the later lookups never ran.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
