/*
 * Panel that holds a duration editor and a stopwatch, with a segmented control choosing which one
 * is shown. It keeps one DurationItemView and one StopwatchItemView for its whole lifetime, and
 * setItem hands them the model's two sub-models after setting its own item. The model's
 * section-change stream drives the control's selection, which tail and compact view are visible,
 * and a compact text label. Picks in the control go back to the model through selectSection. An
 * item must be set before createTailView, which reads item.get().
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.SegmentedControl;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItemViewBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiControlPanelView extends McpItemViewBase<MultiControlModel> {
    private static final Logger LOG = LoggerFactory.getLogger(MultiControlPanelView.class);

    /**
     * Both children are created once in the constructor and reused; their tails and main view are
     * embedded in this panel's views.
     */
    private final DurationItemView durationView;
    private final StopwatchItemView stopwatchView;

    public MultiControlPanelView(Context context, ResourceHelper resources) {
        super(context, resources);
        durationView = new DurationItemView(context, resources);
        stopwatchView = new StopwatchItemView(context, resources);
        index = 900;
    }

    @Override
    protected View createTailView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_double_option_item_complex, null);
        final ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.mcp_double_option_layout);

        final View durationTail = durationView.createTailView();
        final View stopwatchTail = stopwatchView.createTailView();

        // The duration tail is shown first; the stopwatch tail stays hidden until a section change
        // shows it.
        stopwatchTail.setVisibility(View.GONE);

        viewGroup.addView(durationTail);
        viewGroup.addView(stopwatchTail);

        final SegmentedControl segmentedControl = (SegmentedControl) view.findViewById(R.id.mcp_double_option_segmented_control);

        int interitemSpacing = resources.getDimension(R.dimen.space_s);
        int selectedColor = resources.getColor(R.color.hc_blue);
        segmentedControl.setItems(item.get().getItems(), selectedColor, interitemSpacing);

        // Model-to-control direction: each section id from the model becomes the control's
        // selected value.
        subscriptions.bindScheduled(observeFlatMapped(MultiControlModel::getSectionChanges),
                StringStateBinder.create(segmentedControl.selectedValue), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Control-to-model direction: each user pick goes to selectSection on the item current at
        // pick time.
        subscriptions.bindScheduled(segmentedControl.selectedValue.observe(),
                (String selectedSection) -> item.get().selectSection(selectedSection),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // A section id matching neither constant hides both tails.
        subscriptions.bindScheduled(observeFlatMapped(MultiControlModel::getSectionChanges),
                (String section) -> {
                    stopwatchTail.setVisibility(MultiControlModel.SECTION_STOPWATCH.equals(section) ? View.VISIBLE : View.GONE);
                    durationTail.setVisibility(MultiControlModel.SECTION_DURATION.equals(section) ? View.VISIBLE : View.GONE);
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(MultiControlModel::getControlVisible),
                (Boolean value) -> {
                    segmentedControl.setVisibility(value ? View.VISIBLE : View.GONE);
                },
                Schedulers.computation(), AndroidSchedulers.mainThread()
        );

        return view;
    }

    @Override
    protected View createDefaultView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_stopwatch_duration_item_simple, null);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.view_holder);

        // forward clicks to the enclosing RelativeLayout
        view.setOnClickListener(view1 -> {
            // The parent's class must be exactly RelativeLayout; the == comparison means a
            // subclass of RelativeLayout does not match, and the click is then not forwarded.
            if (view1.getParent() != null && view1.getParent().getClass() == RelativeLayout.class) {
                ((RelativeLayout) view1.getParent()).callOnClick();
            }
        });

        // The duration child's main view serves as the compact duration row.
        final View durationBodyView = this.durationView.getMainView();
        viewGroup.addView(durationBodyView);

        // The panel's own label from createBodyView fills the stopwatch slot. It is shown only for
        // the stopwatch section, even though its label logic also covers the duration section.
        final View stopwatchBodyView = this.createBodyView();
        viewGroup.addView(stopwatchBodyView);

        subscriptions.bindScheduled(observeFlatMapped(MultiControlModel::getSectionChanges),
                (String section) -> {
                    stopwatchBodyView.setVisibility(MultiControlModel.SECTION_STOPWATCH.equals(section) ? View.VISIBLE : View.GONE);
                    durationBodyView.setVisibility(MultiControlModel.SECTION_DURATION.equals(section) ? View.VISIBLE : View.GONE);
                },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

    @Override
    public void setItem(MultiControlModel item) {
        // The item must be non-null, because both sub-models are read from it right after
        // super.setItem.
        super.setItem(item);
        durationView.setItem(item.getDurationModel());
        stopwatchView.setItem(item.getStopwatchModel());
    }

    @Override
    protected View createBodyView() {
        final TextView textView = new TextView(context);
        // Phones center the text vertically only; other devices center it both ways.
        textView.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        textView.setTextColor(resources.getColor(R.color.blue3));
        int start_res = R.style.font_roboto_light_15;
        textView.setTextAppearance(context, start_res);

        // Maps each section id to the matching sub-model, read from the item current at that
        // moment.
        Observable<ProgramViewModel> viewModel = observeFlatMapped(MultiControlModel::getSectionChanges)
                .map(sectionId -> {
                    switch (sectionId) {
                        case MultiControlModel.SECTION_DURATION:
                            return ((MultiControlModel) item.get()).getDurationModel();
                        case MultiControlModel.SECTION_STOPWATCH:
                            return ((MultiControlModel) item.get()).getStopwatchModel();
                        default:
                            return null;
                    }
                });

        // switchMap follows only the latest sub-model, so that sub-model's UI-enabled flag alone
        // sets the label's opacity: full when enabled, half when not.
        subscriptions.bindScheduled(viewModel.switchMap(ProgramViewModel::isUiEnabled),
                (Boolean uiEnabled) -> textView.setAlpha(uiEnabled ? 1.0F : 0.5F),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // switchMap drops the previous section's text stream on each change, so elapsed-time ticks
        // cannot overwrite a duration label. Example: with SECTION_DURATION and formatted text "5
        // min", the label is the duration label resource formatted with "5 min".
        Observable<String> label = observeFlatMapped(MultiControlModel::getSectionChanges)
                .switchMap(sectionId -> {
                    switch (sectionId) {
                        case MultiControlModel.SECTION_DURATION:
                            return ((MultiControlModel) item.get()).getDurationModel().observeFormattedText().map(text -> resources.getFormattedString(R.string.multicontrolpanel_duration_simpleview_label, text));
                        case MultiControlModel.SECTION_STOPWATCH:
                            return ((MultiControlModel) item.get()).getStopwatchModel().getElapsedText().map(text -> resources.getFormattedString(R.string.multicontrolpanel_stopwatch_simpleview_label, text));
                    }
                    // An unknown section id emits a single null, which clears the label's text.
                    return Observable.just((String) null);
                });

        subscriptions.bindScheduled(label, textView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        return textView;
    }

}
