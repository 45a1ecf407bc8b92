/*
 * Shows a HobView fed with three fixed cooking zones, so the widget can be viewed with values set
 * in code. onCreateView builds the zones with HobItemBuilder and stores the list in hobItems.
 * onViewCreated then hands the HobView a ZoneSource that streams that list and a zoom of 1.0, and
 * answers zone taps with a Toast. HobItem subclasses CookingZone with constant answers, and its
 * builder writes each configured value straight into the inherited CookingZone fields as a
 * one-value Observable.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.HobView;
import com.telvivel.welvirix.app.widgets.viewmodel.ZoneSource;
import com.telvivel.welvirix.hcpservice.Pose2D;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public class HobViewFragment extends BaseFragment {

    private static final Logger LOG = LoggerFactory.getLogger(HobViewFragment.class);

    /**
     * Zoom stays at 1.0 because nothing in this fragment sets it again.
     */
    private final ObservableValue<Double> zoomLevel = BaseObservable.create(1.0);
    /**
     * Filled once in onCreateView, which runs before onViewCreated, so the list is already stored
     * when the HobView reads it through getZones.
     */
    private final ObservableValue<List<HobItem>> hobItems = BaseObservable.create();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ArrayList<HobItem> items = new ArrayList<>();
        // Settings not given to a builder keep Java defaults. No item here calls setKeepWarm, so
        // each item's selectable stream emits false. Items 2 and 3 skip setLock, so their selected
        // stream emits false.
        items.add(new HobItem.HobItemBuilder("1", resourceHelper)
                .setDepth(0.15).setWidth(0.35)
                .setShape(CookingZone.Shape.RECTANGULAR)
                .setState(CookingZone.ZoneState.ACTIVE)
                .setPosition(new Pose2D(0.25, 0.25, 45d))
                .setBooster(true)
                .setLock(true)
                .setTitle("100")
                .setSubtitle("4")
                .setLevel(60)
                .setIcon(getResources().getDrawable(R.drawable.cooking_hob_program_powerlevelmode_bosch_icon))
                .build());
        items.add(new HobItem.HobItemBuilder("2", resourceHelper)
                .setDepth(0.25).setWidth(0.25)
                .setShape(CookingZone.Shape.ROUND)
                .setState(CookingZone.ZoneState.RESIDUAL_HEAT)
                .setPosition(new Pose2D(0.75, 0.75, 25d))
                .setBooster(false)
                .setTitle("200")
                .setSubtitle("10")
                .setLevel(60)
                .setIcon(getResources().getDrawable(R.drawable.cooking_hob_program_powerlevelmode_gaggenau_icon))
                .build());
        items.add(new HobItem.HobItemBuilder("3", resourceHelper)
                .setDepth(0.25).setWidth(0.25)
                .setShape(CookingZone.Shape.ROUND)
                .setState(CookingZone.ZoneState.OFF)
                .setPosition(new Pose2D(0.5, 0.5, 0d))
                .setBooster(true)
                .setTitle("300")
                .setSubtitle("101°")
                .setLevel(120)
                .setIcon(getResources().getDrawable(R.drawable.cooking_hob_program_fryingsensormode_bosch_icon))
                .build());

        hobItems.set(items);

        return inflater.inflate(R.layout.control_library_hob_view_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setEnabled(true);

        HobView hobView = (HobView) view.findViewById(R.id.control_library_hob_view);
        // The anonymous ZoneSource reads the fragment's two observable values through observe(),
        // so the HobView gets its zones and zoom from hobItems and zoomLevel.
        hobView.setViewModel(new ZoneSource<HobItem>() {
            @Override
            public Observable<Double> getValue() {
                return zoomLevel.observe();
            }

            @Override
            public Observable<List<HobItem>> getZones() {
                return hobItems.observe();
            }

            @Override
            public void setZoneId(String zoneId) {
                // A tapped zone's id is shown as a short Toast, which is the only reaction to
                // selection in this screen.
                Toast.makeText(getContext(), zoneId, Toast.LENGTH_SHORT).show();
            }

            @Override
            public Observable<Boolean> getEnabledObservable() {
                // Emits false whatever view.setEnabled(true) above did to the root view.
                return Observable.just(false);
            }
        });
    }

    /**
     * Gives CookingZone's hooks fixed answers. The values that drive this screen are written into
     * fields by HobItemBuilder.build rather than computed by these overrides.
     */
    private static class HobItem extends CookingZone {

        HobItem(String programName, ResourceHelper resourceHelper) {
            super(programName, resourceHelper);
        }

        @Override
        protected Observable<String> programNameObservable() {
            // Every item reports the same program name "30" through this hook, while the builder
            // separately sets the programName field from the subtitle.
            return Observable.just("30");
        }

        @Override
        protected Observable<Boolean> isResidualHeatEnabled() {
            return Observable.just(false);
        }

        @Override
        protected ZoneState parseState(String state) {
            return null;
        }

        @Override
        protected Observable<Shape> shapeObservable() {
            return null;
        }

        @Override
        protected boolean hasDishesCategory(ProgramDescription programDescription) {
            return false;
        }

        @Override
        protected Observable<Boolean> computeInUse() {
            return null;
        }

        @Override
        protected Observable<String> titleObservable() {
            return null;
        }

        @Override
        protected String getZoneKey() {
            return "";
        }

        /**
         * Collects settings through chained setters, each returning this, and turns them into a
         * HobItem only in build. Each build call creates a new HobItem from the builder's current
         * fields.
         */
        static class HobItemBuilder {

            String programName;
            String title;
            Pose2D position;
            Drawable icon;
            String subtitle;
            int level;
            Shape shape;
            boolean hasBooster;
            boolean hasLock;
            boolean hasKeepWarm;
            ZoneState state;
            double depth;
            double width;
            ResourceHelper resourceHelper;
            boolean hasWarning;

            HobItemBuilder(String programName, ResourceHelper resourceHelper) {
                this.programName = programName;
                this.resourceHelper = resourceHelper;
            }

            /**
             * Each value is wrapped with Observable.just, so each stream emits exactly once.
             * Several settings land in fields with other names: width goes to lengthX, depth to
             * lengthY, hasBooster to inUse, hasLock to selected, hasKeepWarm to selectable,
             * subtitle to programName, level to stopWatchTime and hasWarning to programAvailable.
             * For item "1" that gives lengthX 0.35, lengthY 0.15, inUse true, selected true and
             * stopWatchTime 60.
             */
            HobItem build() {
                HobItem hobItem = new HobItem(programName, resourceHelper);
                hobItem.lengthX = Observable.just(width);
                hobItem.lengthY = Observable.just(depth);
                hobItem.shape = Observable.just(shape);
                hobItem.state = Observable.just(state);
                hobItem.inUse = Observable.just(hasBooster);
                hobItem.selected = Observable.just(hasLock);
                hobItem.selectable = Observable.just(hasKeepWarm);
                hobItem.title = Observable.just(title);
                hobItem.programName = Observable.just(subtitle);
                hobItem.stopWatchTime = Observable.just(level);
                hobItem.icon = Observable.just(icon);
                hobItem.position = Observable.just(position);
                hobItem.programAvailable = Observable.just(hasWarning);
                return hobItem;
            }

            HobItemBuilder setTitle(String title) {
                this.title = title;
                return this;
            }

            HobItemBuilder setPosition(Pose2D position) {
                this.position = position;
                return this;
            }

            HobItemBuilder setIcon(Drawable icon) {
                this.icon = icon;
                return this;
            }

            HobItemBuilder setSubtitle(String subtitle) {
                this.subtitle = subtitle;
                return this;
            }

            HobItemBuilder setLevel(int level) {
                this.level = level;
                return this;
            }

            HobItemBuilder setShape(Shape shape) {
                this.shape = shape;
                return this;
            }

            HobItemBuilder setBooster(boolean hasBooster) {
                this.hasBooster = hasBooster;
                return this;
            }

            HobItemBuilder setLock(boolean hasLock) {
                this.hasLock = hasLock;
                return this;
            }

            HobItemBuilder setKeepWarm(boolean hasKeepWarm) {
                this.hasKeepWarm = hasKeepWarm;
                return this;
            }

            HobItemBuilder setState(ZoneState state) {
                this.state = state;
                return this;
            }

            HobItemBuilder setDepth(double depth) {
                this.depth = depth;
                return this;
            }

            HobItemBuilder setWidth(double width) {
                this.width = width;
                return this;
            }
        }
    }
}
