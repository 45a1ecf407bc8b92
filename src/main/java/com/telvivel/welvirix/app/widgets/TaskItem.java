/*
 * Draws an expandable task row on one custom View: a status icon with vertical connector lines and
 * a start time on the left, and from leftOffset rightwards a header with area names that, once
 * opened, also shows a description, a hint and a row of delete and edit buttons. The first
 * onMeasure after construction or attach binds the view model's streams to setters that rebuild
 * StaticLayouts and recompute vertical positions. onDetachedFromWindow drops those bindings so the
 * next measure binds again. A release on the header toggles expand and collapse, which animate the
 * background height, the view's total height and the background colour together. Taps on the
 * button halves run the view model's commands only while expanded, so setViewModel must come
 * before the first measure.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import view.binding.ButtonBinder;
import app.presence.PresenceStateSource;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.TaskItemViewModel;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskItem extends View {
    /**
     * Static, so each initialize call on any instance rewrites both labels for every TaskItem;
     * they are read from string resources.
     */
    private static String deleteLabel;
    private static String editLabel;
    private final static String FONT_FAMILY = "sans-serif-light";
    /**
     * Width in dp kept free left of the header for the status icon and start time; initialize
     * turns it into pixels for leftOffset.
     */
    private final static int DEFAULT_LEFT_OFFSET_DP = 100;
    private final static int TIME_WIDTH_DP = 60;
    private final static int TIME_GAP_DP = 30;
    private final static int STROKE_WIDTH_DP = 1;
    private final static int TEXT_SIZE_DP = 15;
    private final static int SMALL_TEXT_SIZE_DP = 12;
    private final static int RIGHT_MARGIN_DP = 9;
    /**
     * Shared by the three animators that expand and collapse play together.
     */
    private final static long ANIMATION_DURATION_MS = 200;
    private static final Logger LOG = LoggerFactory.getLogger(TaskItem.class);
    private ResourceHelper resources;
    private String areaNames;
    private String programSettingsText;
    private String programHint;
    private String taskStartTimeText;
    /**
     * Starts at the control height, but animateHeight rewrites it on every frame, so it is the
     * current bottom edge of the header background (buttonTop when expanded) rather than a
     * constant.
     */
    private int collapsedHeight;
    /**
     * Fixed height of the header row, also reused as the height of the button row (buttonBottom =
     * buttonTop + headerHeight).
     */
    private int headerHeight;
    /**
     * Y offset where the hint is drawn; setProgramSettingsText derives it from the header height,
     * spacing and description height.
     */
    private int descriptionTop;
    private int buttonTop;
    /**
     * Hint text height plus spaceM, set by setProgramHint; buttonTop picks it up only on the next
     * setProgramSettingsText call.
     */
    private int hintHeight;
    private int buttonBottom;
    /**
     * Bottom edge of the divider outline and the lower connector line: buttonBottom after expand,
     * and collapsedHeight as read at the moment collapse runs.
     */
    private int currentHeight;
    /**
     * Height onMeasure asks for; starts as one row plus the spaceXs gap and is animated by
     * animateTotalHeight.
     */
    private int totalHeight;
    /**
     * Width from the last onMeasure; the text setters size their layouts from it as it stands when
     * they run.
     */
    private int viewWidth;
    private int leftOffset;
    private int spaceXs;
    private int spaceS;
    private int spaceM;
    private int rightMargin;
    private int timeWidth;
    private TaskItemViewModel viewModel;
    private int timeGap;
    @ColorInt
    private int statusColor;
    @Nullable
    private StaticLayout areaNamesLayout;
    private StaticLayout descriptionLayout;
    private StaticLayout hintLayout;
    @Nullable
    private StaticLayout timeLayout;
    private StaticLayout deleteLabelLayout;
    private StaticLayout editLabelLayout;
    private Bitmap statusIcon;
    /**
     * Holds every view-model binding so subscribeToViewModel and onDetachedFromWindow can drop
     * them all at once.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();
    /**
     * Header background fill; animateColor changes its colour on every animation frame.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint idleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deleteFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint editFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline around the row and line under the header; its alpha is 0 while collapsed and 100
     * after expand, which hides or shows both.
     */
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * White vertical line drawn between the delete and edit halves of the button row.
     */
    private final Paint separatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint editIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deleteIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint alertPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint areaNamesPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint deleteButtonLayoutPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint deleteButtonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint editButtonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance in pixels a finger may drift from the press point before a move counts as a drag;
     * read from ViewConfiguration in initialize.
     */
    private int touchSlop = 0;
    /**
     * Header row rectangle; its width splits the button row in half and its centerY vertically
     * centres the area names, status icon and time.
     */
    private final RectF rowBounds = new RectF();
    /**
     * Tap target that toggles expansion; its height is collapsedHeight at the last measure, so
     * once expanded it also covers the description and hint.
     */
    private final RectF headerBounds = new RectF();
    /**
     * Left half of the button row; editBounds is the right half.
     */
    private final RectF deleteBounds = new RectF();
    private final RectF editBounds = new RectF();
    /**
     * Current pointer position; pressPoint keeps the position of the last ACTION_DOWN so moves can
     * be compared with touchSlop.
     */
    private final PointF touchPoint = new PointF();
    private final PointF pressPoint = new PointF();
    /**
     * Scratch rectangle reused by every getTextBounds call, so its contents are those of the most
     * recent measurement.
     */
    private final Rect textBounds = new Rect();
    /**
     * Decoded at field initialisation; expand and collapse replace it with the close or expand
     * bitmap under the same cache key.
     */
    private Bitmap expandIndicator = BitmapFactory.decodeResource(getResources(), R.drawable.button_expand_task_indicator);
    /**
     * Every bitmap drawn is read from this map by drawable id, so a bitmap swapped into a field
     * must also be put here to show. The task-ready key always holds whichever status icon is
     * current.
     */
    private final Map<Integer, Bitmap> bitmapCache = MapUtils.mapOf();
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP inside the header or an enabled button;
     * isTouchActive reports it.
     */
    private boolean pressed = false;
    /**
     * Flipped by each release inside the header; the button commands run only while it is true.
     */
    private boolean expanded = false;
    /**
     * Draw flags for the connector lines above and below the status icon; both start true and are
     * only ever switched off.
     */
    private boolean topLineVisible = true;
    private boolean subLineVisible = true;
    /**
     * Mirrors the delete command's enabled state; while true the delete rectangle takes no
     * touches, and editDisabled does the same for edit.
     */
    private boolean deleteDisabled = false;
    private boolean editDisabled = false;
    /**
     * Guards against binding twice; set by the first onMeasure and cleared on detach.
     */
    private boolean subscribed = false;

    /**
     * Both constructors run initialize, so views made in code and views inflated from XML are set
     * up alike.
     */
    public TaskItem(Context context) {
        super(context);
        initialize();
    }

    public TaskItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public void setViewModel(TaskItemViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Converts the dp constants to pixels via toPixels, configures every paint, decodes the icons
     * into bitmapCache and builds the two label layouts. Being public, it can run again later; it
     * then resets heights, labels and expanded to their starting values.
     */
    public void initialize() {
        resources = AppContainer.getInstance().getResourceHelper();
        deleteLabel = resources.getString(R.string.appliance_cleaningrobot_task_overview_delete_button);
        editLabel = resources.getString(R.string.appliance_cleaningrobot_task_overview_edit_button);
        final int strokeWidth = resources.toPixels(STROKE_WIDTH_DP);
        leftOffset = resources.toPixels(DEFAULT_LEFT_OFFSET_DP);
        collapsedHeight = resources.getDimension(R.dimen.control_height);
        // Copied before any animator touches collapsedHeight, so the header row keeps its height
        // while collapsedHeight moves.
        headerHeight = collapsedHeight;
        currentHeight = resources.getDimension(R.dimen.control_height);
        final int textSize = resources.toPixels(TEXT_SIZE_DP);
        final int smallTextSize = resources.toPixels(SMALL_TEXT_SIZE_DP);
        spaceXs = resources.getDimension(R.dimen.space_xs);
        spaceS = resources.getDimension(R.dimen.space_s);
        spaceM = resources.getDimension(R.dimen.space_m);
        rightMargin = resources.toPixels(RIGHT_MARGIN_DP);
        timeWidth = resources.toPixels(TIME_WIDTH_DP);
        timeGap = resources.toPixels(TIME_GAP_DP);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(resources.getColor(R.color.gray2));
        idleFillPaint.setColor(resources.getColor(R.color.gray2));
        idleFillPaint.setStyle(Paint.Style.FILL);
        deleteFillPaint.setColor(resources.getColor(R.color.gray2));
        deleteFillPaint.setStyle(Paint.Style.FILL);
        editFillPaint.setColor(resources.getColor(R.color.gray2));
        editFillPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(resources.getColor(R.color.gray4));
        dividerPaint.setStrokeWidth(strokeWidth);
        // Alpha 0 keeps the outline and header line invisible while collapsed; expand raises it to
        // 100.
        dividerPaint.setAlpha(0);
        separatorPaint.setColor(Color.WHITE);
        separatorPaint.setStrokeWidth(strokeWidth);
        separatorPaint.setStyle(Paint.Style.STROKE);
        connectorPaint.setColor(resources.getColor(R.color.gray4));
        areaNamesPaint.setTextSize(textSize);
        areaNamesPaint.setColor(resources.getColor(R.color.blue3));
        alertPaint.setColor(Color.RED);
        alertPaint.setStyle(Paint.Style.STROKE);
        deleteButtonLayoutPaint.setTypeface(Typeface.create(FONT_FAMILY, Typeface.NORMAL));
        deleteButtonLayoutPaint.setTextSize(textSize);
        deleteButtonLayoutPaint.setColor(resources.getColor(R.color.blue3));
        hintPaint.setTextSize(smallTextSize);
        descriptionPaint.setTypeface(Typeface.create(FONT_FAMILY, Typeface.NORMAL));
        descriptionPaint.setTextSize(textSize);
        deleteButtonPaint.setTextSize(textSize);
        deleteButtonPaint.setTypeface(Typeface.create(FONT_FAMILY, Typeface.NORMAL));
        deleteButtonPaint.setColor(resources.getColor(R.color.blue3));
        editButtonPaint.setTextSize(textSize);
        editButtonPaint.setTypeface(Typeface.create(FONT_FAMILY, Typeface.NORMAL));
        editButtonPaint.setColor(resources.getColor(R.color.blue3));
        Bitmap deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.delete_icon);
        bitmapCache.put(Integer.valueOf(R.drawable.delete_icon), deleteBitmap);
        Bitmap renameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rename_icon);
        bitmapCache.put(Integer.valueOf(R.drawable.rename_icon), renameBitmap);
        // Stored under the expand-indicator key; expand and collapse put the close or expand
        // bitmap under this same key.
        bitmapCache.put(R.drawable.button_expand_task_indicator, expandIndicator);
        statusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cleaningrobot_task_ready);
        bitmapCache.put(R.drawable.cleaningrobot_task_ready, statusIcon);
        deleteButtonPaint.getTextBounds(deleteLabel, 0, deleteLabel.length(), textBounds);
        // The layout gets twice the measured text width, e.g. a label 80 px wide gets a 160 px
        // layout, leaving room to stay on one line. Both labels start with
        // deleteButtonLayoutPaint; updateDeleteEnabled and updateEditEnabled rebuild them with
        // their own paints.
        deleteLabelLayout = new StaticLayout(deleteLabel, deleteButtonLayoutPaint, textBounds.width() * 2, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        editButtonPaint.getTextBounds(editLabel, 0, editLabel.length(), textBounds);
        editLabelLayout = new StaticLayout(editLabel, deleteButtonLayoutPaint, textBounds.width() * 2, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        // One collapsed row plus the spaceXs gap below it, e.g. a 150 px control height and 12 px
        // space_xs give 162 px.
        totalHeight = currentHeight + spaceXs;
        expanded = false;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public boolean isTouchActive() {
        return pressed;
    }

    /**
     * Rebuilds the hit rectangles from the offered width before choosing a size. Width always
     * takes the offered size, raised to the suggested minimum when unspecified. Height follows
     * totalHeight, e.g. AT_MOST 600 with totalHeight 162 gives 162. This is how per-frame
     * requestLayout calls from animateTotalHeight resize the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses widthSize rather than the final viewWidth, and takes buttonTop and buttonBottom
        // from the latest setProgramSettingsText call.
        setRectsDependingOnWidth(widthSize);
        int desiredHeight = totalHeight;
        int viewWidth;
        int viewHeight;

        // Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size
            viewWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Use the available width
            viewWidth = widthSize;
        } else {
            // Use the available width, but at least the suggested minimum
            viewWidth = Math.max(getSuggestedMinimumWidth(), widthSize);
        }
        // Kept for the draw methods and for the text setters that size layouts from it.
        this.viewWidth = viewWidth;
        // Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size
            viewHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Take the Measured height and the desired height, whichever is
            // smaller
            viewHeight = Math.min(heightSize, desiredHeight);
        } else {
            // Take the desired height, but at least the suggested minimum
            viewHeight = Math.max(getSuggestedMinimumHeight(), desiredHeight);
        }

        setMeasuredDimension(viewWidth, viewHeight);
        // Binding happens here rather than in onAttachedToWindow, on the first measure after
        // construction or detach; the flag is set even when viewModel is null.
        if (!subscribed) {
            subscribeToViewModel();
            subscribed = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Drops all bindings and clears the flag so the next onMeasure binds again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unsubscribeAll();
        subscribed = false;
    }

    /**
     * Buttons are drawn first, so the header background, description and hint paint over them
     * where they overlap during the animations; the status icon and time are drawn last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawButtons(canvas);
        drawHeader(canvas);
        drawExpandIndicator(canvas);
        drawStatusIcon(canvas);
        drawTimeText(canvas);
    }

    /**
     * Picks a region by testing the header first, then an enabled delete half, then an enabled
     * edit half. A release in the header toggles expansion without checking movement. A move
     * beyond touchSlop returns false. Touches elsewhere reset the button highlight colours, and
     * true is returned for every case except the final one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchPoint.set(event.getX(), event.getY());
        if (headerBounds.contains(touchPoint.x, touchPoint.y)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressPoint.set(touchPoint);
                    pressed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    if (expanded) {
                        collapse();
                        expanded = false;
                    } else {
                        expand();
                        expanded = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final double distance = Math.sqrt(Math.pow(pressPoint.x - touchPoint.x, 2) + Math.pow(pressPoint.y - touchPoint.y, 2));
                    boolean sufficientMovement = distance > touchSlop;
                    if (sufficientMovement) {
                        return false;
                    }
            }
        } else if (deleteBounds.contains(touchPoint.x, touchPoint.y) && !deleteDisabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    pressPoint.set(touchPoint);
                    // gray3 marks the pressed button; release or a touch outside the button
                    // restores gray2.
                    deleteFillPaint.setColor(resources.getColor(R.color.gray3));
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    // The command runs only while expanded, since the button row sits inside the
                    // expanded area.
                    if (expanded) {
                        runDeleteCommand();
                        deleteFillPaint.setColor(resources.getColor(R.color.gray2));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final double distance = Math.sqrt(Math.pow(pressPoint.x - touchPoint.x, 2) + Math.pow(pressPoint.y - touchPoint.y, 2));
                    boolean sufficientMovement = distance > touchSlop;
                    editFillPaint.setColor(resources.getColor(R.color.gray2));
                    invalidate();
                    // Returns true while the finger is still within touchSlop of the press point,
                    // false once it has drifted further.
                    return !sufficientMovement;
            }
        } else if (editBounds.contains(touchPoint.x, touchPoint.y) && !editDisabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    pressPoint.set(touchPoint);
                    editFillPaint.setColor(resources.getColor(R.color.gray3));
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    if (expanded) {
                        runEditCommand();
                        editFillPaint.setColor(resources.getColor(R.color.gray2));
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final double distance = Math.sqrt(Math.pow(pressPoint.x - touchPoint.x, 2) + Math.pow(pressPoint.y - touchPoint.y, 2));
                    boolean sufficientMovement = distance > touchSlop;
                    if (sufficientMovement) {
                        return false;
                    }
            }
        } else if (!editBounds.contains(touchPoint.x, touchPoint.y) && !editDisabled) {
            editFillPaint.setColor(resources.getColor(R.color.gray2));
            invalidate();
        } else if (!deleteBounds.contains(touchPoint.x, touchPoint.y) && !deleteDisabled) {
            deleteFillPaint.setColor(resources.getColor(R.color.gray2));
            invalidate();
        } else {
            // Touch in no active region, e.g. on a disabled button, is reported as not handled.
            return false;
        }
        return true;
    }

    /**
     * Hides the connector line above the status icon; nothing in this class shows it again.
     * setSubLineGone does the same for the line below.
     */
    public void setTopLineGone() {
        topLineVisible = false;
        invalidate();
    }

    public void setSubLineGone() {
        subLineVisible = false;
        invalidate();
    }

    /**
     * Example at 3x density with a 1080 px width: leftOffset is 300, rowBounds is 780 wide, delete
     * spans 300–690 and edit 690–1080, both from buttonTop to buttonBottom.
     */
    private void setRectsDependingOnWidth(int widthSize) {
        rowBounds.set(leftOffset, 0, widthSize, headerHeight);
        deleteBounds.set(leftOffset, buttonTop, leftOffset + rowBounds.width() / 2, buttonBottom);
        editBounds.set(leftOffset + rowBounds.width() / 2, buttonTop, widthSize, buttonBottom);
        headerBounds.set(leftOffset, 0, widthSize, collapsedHeight);
    }

    /**
     * Clears any earlier bindings first, so calling it again never doubles them. With a null
     * viewModel nothing is bound. Each binding is handed the computation and Android main-thread
     * schedulers along with a callback into one of the setters below.
     */
    private void subscribeToViewModel() {
        subscriptions.unsubscribeAll();
        if (viewModel != null) {
            subscriptions.bindScheduled(viewModel.getDeleteCommand().initialState(), (Boolean enabled) -> updateDeleteEnabled(enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getEditCommand().initialState(), (Boolean enabled) -> updateEditEnabled(enabled), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getAreaNames(), (String string) -> setAreaNames(string), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getProgramHint(), (String string) -> setProgramHint(string), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getProgramSettingsText(), (String string) -> setProgramSettingsText(string), Schedulers.computation(),
                    AndroidSchedulers.mainThread());
            // setTimeText only rebuilds the layout, so this callback requests the layout pass
            // itself.
            subscriptions.bindScheduled(viewModel.getTaskStartTimeText(), (String string) -> {
                setTimeText(string);
                requestLayout();
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getTaskState(), (TaskItemViewModel.State state) -> updateTaskState(state), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sets the disabled flag and switches the label and icon paints between blue3 and its 50
     * percent variant. It then rebuilds the label layout with deleteButtonPaint, replacing the one
     * initialize built with deleteButtonLayoutPaint, so the label draws in the new colour.
     */
    private void updateDeleteEnabled(boolean deleteEnabled) {
        if (Boolean.FALSE.equals(deleteEnabled)) {
            deleteDisabled = true;
            deleteButtonPaint.setColor(resources.getColor(R.color.blue3_50_percent));
            deleteIconPaint.setColor(resources.getColor(R.color.blue3_50_percent));
        } else if (Boolean.TRUE.equals(deleteEnabled)) {
            deleteDisabled = false;
            deleteButtonPaint.setColor(resources.getColor(R.color.blue3));
            deleteIconPaint.setColor(resources.getColor(R.color.blue3));
        }
        deleteButtonPaint.getTextBounds(deleteLabel, 0, deleteLabel.length(), textBounds);
        deleteLabelLayout = new StaticLayout(deleteLabel, deleteButtonPaint, textBounds.width() * 2, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        requestLayout();
    }

    /**
     * Same as updateDeleteEnabled for the edit button, but it sizes the rebuilt layout from
     * textBounds as last filled by any getTextBounds call instead of measuring editLabel here.
     */
    private void updateEditEnabled(boolean editEnabled) {
        if (Boolean.FALSE.equals(editEnabled)) {
            editDisabled = true;
            editButtonPaint.setColor(resources.getColor(R.color.blue3_50_percent));
            editIconPaint.setColor(resources.getColor(R.color.blue3_50_percent));
        } else if (Boolean.TRUE.equals(editEnabled)) {
            editDisabled = false;
            editButtonPaint.setColor(resources.getColor(R.color.blue3));
            editIconPaint.setColor(resources.getColor(R.color.blue3));
        }
        editLabelLayout = new StaticLayout(editLabel, editButtonPaint, textBounds.width() * 2, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        requestLayout();
    }

    /**
     * Null becomes an empty string before the layout is built. The layout width is the space right
     * of leftOffset minus spaceM, e.g. 1080 - 300 - 30 = 750 px.
     */
    private void setAreaNames(@NonNull String areaNames) {
        if (areaNames != null) {
            this.areaNames = areaNames;
        } else {
            this.areaNames = "";
        }
        areaNamesLayout = new StaticLayout(this.areaNames, areaNamesPaint, (viewWidth - leftOffset - spaceM), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        requestLayout();
    }

    /**
     * hintHeight drops the layout's top and bottom padding and adds spaceM, e.g. two 20 px lines
     * with no padding and spaceM 30 give 70. buttonTop only picks this up on the next
     * setProgramSettingsText call.
     */
    private void setProgramHint(@NonNull String programHint) {
        if (programHint != null) {
            this.programHint = programHint;
        } else {
            this.programHint = "";
        }
        hintLayout = new StaticLayout(this.programHint, hintPaint, (viewWidth - leftOffset - spaceM), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        hintHeight = hintLayout.getHeight() - hintLayout.getBottomPadding() - hintLayout.getTopPadding() + spaceM;
        requestLayout();
    }

    /**
     * Derives every expanded position from the description, e.g. headerHeight 150, spaceM 30 and a
     * 60 px description give descriptionTop 150 + 60 + 60 = 270. With hintHeight 70, buttonTop is
     * 340 and buttonBottom is 490. The hit rectangles follow on the measure that requestLayout
     * triggers.
     */
    private void setProgramSettingsText(@NonNull String programSettingsText) {
        if (programSettingsText != null) {
            this.programSettingsText = programSettingsText;
        } else {
            this.programSettingsText = "";
        }
        descriptionLayout = new StaticLayout(this.programSettingsText, descriptionPaint, (viewWidth - leftOffset - spaceM), Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        descriptionTop = headerHeight + spaceM * 2 + descriptionLayout.getHeight();
        buttonTop = descriptionTop + hintHeight;
        buttonBottom = buttonTop + headerHeight;
        requestLayout();
        invalidate();
    }

    /**
     * ALERT uses red1 and the alert icon, DONE uses blue3 and the done icon, and any other state
     * uses blue3 and the ready icon; the hint is recoloured to match.
     */
    private void updateTaskState(TaskItemViewModel.State state) {
        switch (state) {
            case ALERT:
                statusColor = resources.getColor(R.color.red1);
                showAlertIcon();
                break;
            case DONE:
                statusColor = resources.getColor(R.color.blue3);
                showDoneIcon();
                break;
            default:
                statusColor = resources.getColor(R.color.blue3);
                showReadyIcon();
                break;
        }
        hintPaint.setColor(statusColor);
        requestLayout();
        invalidate();
    }

    /**
     * Calls defaultState on the delete command when one is present; runEditCommand does the same
     * for edit.
     */
    private void runDeleteCommand() {
        PresenceStateSource deleteCommand = viewModel.getDeleteCommand();
        if (deleteCommand != null) {
            deleteCommand.defaultState();
        }
    }

    private void runEditCommand() {
        PresenceStateSource editCommand = viewModel.getEditCommand();
        if (editCommand != null) {
            editCommand.defaultState();
        }
    }

    /**
     * Centres the time within timeWidth using the description paint; the caller requests the
     * layout pass.
     */
    private void setTimeText(String timeText) {
        taskStartTimeText = timeText;
        timeLayout = new StaticLayout(taskStartTimeText, descriptionPaint, timeWidth, Layout.Alignment.ALIGN_CENTER, 1, 1, true);
    }

    /**
     * Each status helper decodes its bitmap afresh and stores it under the task-ready key, because
     * drawStatusIcon reads only that key.
     */
    private void showReadyIcon() {
        statusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cleaningrobot_task_ready);
        bitmapCache.put(R.drawable.cleaningrobot_task_ready, statusIcon);
        requestLayout();
    }

    private void showDoneIcon() {
        statusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cleaningrobot_task_done);
        bitmapCache.put(R.drawable.cleaningrobot_task_ready, statusIcon);
        requestLayout();
    }

    private void showAlertIcon() {
        statusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cleaningrobot_task_alert);
        bitmapCache.put(R.drawable.cleaningrobot_task_ready, statusIcon);
        requestLayout();
    }

    /**
     * Moves collapsedHeight, the header background's bottom edge, and only invalidates because the
     * view's size does not depend on it.
     */
    private ValueAnimator animateHeight(int startHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            collapsedHeight = ((int) animation.getAnimatedValue());
            invalidate();
        });
        return valueAnimator;
    }

    /**
     * Requests layout on every frame so onMeasure reads the new totalHeight and the view resizes
     * with the animation.
     */
    private ValueAnimator animateTotalHeight(int startHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener((ValueAnimator animation) -> {
            totalHeight = ((int) animation.getAnimatedValue());
            requestLayout();
        });
        return valueAnimator;
    }

    /**
     * Masks off alpha and round-trips each colour through a hex string, so both ends are opaque,
     * e.g. 0x80112233 becomes #112233. Hue, saturation and value are each interpolated linearly by
     * the animated fraction. The listener never invalidates, so repainting each frame relies on
     * animateHeight playing in the same set.
     */
    private ValueAnimator animateColor(int startColor, int endColor) {
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
        final float[] hsvIn = new float[3];
        final float[] hsvOut = new float[3];
        final String startColorHex = resources.formatString("#%06X", 0xFFFFFF & startColor);
        final String endColorHex = resources.formatString("#%06X", 0xFFFFFF & endColor);
        Color.colorToHSV(Color.parseColor(startColorHex), hsvIn);
        Color.colorToHSV(Color.parseColor(endColorHex), hsvOut);
        final float[] hsv = new float[3];
        colorAnimator.addUpdateListener((ValueAnimator animation) -> {
                    hsv[0] = hsvIn[0] + (hsvOut[0] - hsvIn[0]) * animation.getAnimatedFraction();
                    hsv[1] = hsvIn[1] + (hsvOut[1] - hsvIn[1]) * animation.getAnimatedFraction();
                    hsv[2] = hsvIn[2] + (hsvOut[2] - hsvIn[2]) * animation.getAnimatedFraction();
                    backgroundPaint.setColor(Color.HSVToColor(hsv));
                }
        );
        invalidate();
        return colorAnimator;
    }

    /**
     * Over 200 ms the background bottom runs from headerHeight to buttonTop, the colour from gray2
     * to gray1 and the total height from one row to buttonBottom, each plus spaceXs where given.
     * With headerHeight 150, buttonBottom 490 and spaceXs 12, the height runs 162 to 502. The
     * outline, its bottom edge and the close indicator switch at once, not animated.
     */
    private void expand() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animateHeight(headerHeight, buttonTop),
                animateColor(resources.getColor(R.color.gray2), resources.getColor(R.color.gray1)),
                animateTotalHeight(headerHeight + spaceXs, buttonBottom + spaceXs)
        );
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        animatorSet.start();
        dividerPaint.setAlpha(100);
        dividerPaint.setColor(resources.getColor(R.color.gray4));
        currentHeight = buttonBottom;
        expandIndicator = BitmapFactory.decodeResource(getResources(), R.drawable.button_close_task_indicator);
        bitmapCache.put(R.drawable.button_expand_task_indicator, expandIndicator);
        hintPaint.setColor(statusColor);
        requestLayout();
    }

    /**
     * Reverses expand over the same duration. The outline is hidden at once, and currentHeight
     * takes collapsedHeight as that field stands when this line runs, while the animator is
     * already moving it.
     */
    private void collapse() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animateHeight(buttonTop, headerHeight),
                animateColor(resources.getColor(R.color.gray1), resources.getColor(R.color.gray2)),
                animateTotalHeight(buttonBottom + spaceXs, headerHeight + spaceXs)
        );
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        animatorSet.start();
        dividerPaint.setAlpha(0);
        currentHeight = collapsedHeight;
        expandIndicator = BitmapFactory.decodeResource(getResources(), R.drawable.button_expand_task_indicator);
        bitmapCache.put(R.drawable.button_expand_task_indicator, expandIndicator);
        requestLayout();
    }

    /**
     * The background ends at collapsedHeight. The outline is inset by half its stroke so the whole
     * line lies inside, e.g. a 3 px stroke is inset 1.5 px. Each text block is translated inside
     * its own save/restore so offsets do not accumulate.
     */
    private void drawHeader(Canvas canvas) {
        canvas.drawRect(leftOffset, 0, viewWidth, collapsedHeight, backgroundPaint);
        canvas.drawRect(leftOffset + dividerPaint.getStrokeWidth() / 2, 0 + dividerPaint.getStrokeWidth() / 2,
                viewWidth - dividerPaint.getStrokeWidth() / 2, currentHeight - dividerPaint.getStrokeWidth() / 2, dividerPaint);
        /*areaNames*/
        canvas.save();
        if (areaNamesLayout != null) {
            // Centres the area names vertically on the header row.
            canvas.translate(leftOffset + spaceS, rowBounds.centerY() - areaNamesLayout.getHeight() / 2);
            areaNamesLayout.draw(canvas);
        }
        /* end areaNames */
        canvas.restore();
        /* start descriptionLayout */
        canvas.save();
        if (descriptionLayout != null) {
            // Offsets the description from the row centre by half of descriptionTop, e.g. centre
            // 75, height 60 and descriptionTop 270 put its top at 75 - 30 + 135 = 180.
            canvas.translate(leftOffset + spaceS, rowBounds.centerY() - (descriptionLayout.getHeight()) / 2 + descriptionTop / 2);
            descriptionLayout.draw(canvas);
        }
        canvas.restore();
        /* end descriptionLayout */
        /* start hintLayout */
        canvas.save();
        canvas.translate(leftOffset + spaceS, descriptionTop);
        if (hintLayout != null) {
            hintLayout.draw(canvas);
        }
        canvas.restore();
        /* end hintLayout */
    }

    private void drawExpandIndicator(Canvas canvas) {
        // Line under the header from just inside the left edge to rightMargin short of the right
        // edge, hidden while dividerPaint's alpha is 0.
        canvas.drawLine(leftOffset + spaceS, headerHeight, viewWidth - rightMargin, headerHeight, dividerPaint);
        // The indicator bitmap sits in the bottom-right corner of the header row.
        canvas.drawBitmap(bitmapCache.get(Integer.valueOf(R.drawable.button_expand_task_indicator)), viewWidth - bitmapCache.get(Integer.valueOf(R.drawable
                .button_expand_task_indicator)).getWidth(), headerHeight - bitmapCache.get(Integer.valueOf(R.drawable.button_expand_task_indicator)).getHeight()
                , null);
    }

    /**
     * Fills the two halves and draws the separator, then centres each icon vertically in the
     * button row. On phones each icon is centred in its half; otherwise icon and label are drawn
     * together as one group.
     */
    private void drawButtons(Canvas canvas) {
        viewModel.getDeleteCommand().initialState();
        canvas.drawRect(leftOffset, buttonTop, leftOffset + rowBounds.width() / 2, buttonBottom, deleteFillPaint);
        canvas.drawRect(leftOffset + rowBounds.width() / 2, buttonTop, viewWidth, buttonBottom, editFillPaint);
        canvas.drawLine(leftOffset + rowBounds.width() / 2, buttonBottom, leftOffset + rowBounds.width() / 2, buttonTop, separatorPaint);
        final float deleteTop, renameTop, deleteLeft, renameLeft;
        deleteTop = buttonTop + headerHeight / 2 - bitmapCache.get(Integer.valueOf(R.drawable.delete_icon)).getHeight() / 2;
        renameTop = buttonTop + headerHeight / 2 - bitmapCache.get(Integer.valueOf(R.drawable.rename_icon)).getHeight() / 2;
        // On phones the icons sit at a quarter and three quarters of the row width, e.g. 300 + 195
        // = 495 and 300 + 585 = 885.
        if (DeviceInfo.isPhone(getContext())) {
            deleteLeft = leftOffset + rowBounds.width() / 4 - bitmapCache.get(Integer.valueOf(R.drawable.delete_icon)).getWidth() / 2;
            renameLeft = leftOffset + rowBounds.width() * 3 / 4 - bitmapCache.get(Integer.valueOf(R.drawable.rename_icon)).getWidth() / 2;
        } else {
            // Subtracting a quarter of the layout width, which is half the text width, centres
            // icon, spaceS gap and text on the half's centre. With centre 495, a 48 px icon,
            // spaceS 12 and 80 px text, the icon spans 425–473 and the label 485–565, so the
            // group's midpoint is 495.
            deleteLeft = leftOffset + rowBounds.width() / 4 - bitmapCache.get(Integer.valueOf(R.drawable.delete_icon)).getWidth() / 2 -
                    deleteLabelLayout.getWidth() / 4 - spaceS / 2;
            renameLeft = leftOffset + rowBounds.width() * 3 / 4 - bitmapCache.get(Integer.valueOf(R.drawable.rename_icon)).getWidth() / 2 -
                    editLabelLayout.getWidth() / 4 - spaceS / 2;
            canvas.save();
            canvas.translate(leftOffset + rowBounds.width() / 4 - deleteLabelLayout.getWidth() / 4 + bitmapCache.get(Integer.valueOf(R.drawable.delete_icon))
                            .getWidth() / 2 + spaceS / 2,
                    buttonTop + headerHeight / 2 - deleteLabelLayout.getHeight() / 2);
            deleteLabelLayout.draw(canvas);
            canvas.restore();
            canvas.save();
            // The edit label is offset using the delete icon's width.
            canvas.translate(leftOffset + rowBounds.width() * 3 / 4 - editLabelLayout.getWidth() / 4 + bitmapCache.get(Integer.valueOf(R.drawable.delete_icon))
                            .getWidth() / 2 + spaceS / 2,
                    buttonTop + headerHeight / 2 - editLabelLayout.getHeight() / 2);
            editLabelLayout.draw(canvas);
            canvas.restore();
        }
        canvas.drawBitmap(bitmapCache.get(Integer.valueOf(R.drawable.delete_icon)), deleteLeft,
                deleteTop, deleteIconPaint);
        canvas.drawBitmap(bitmapCache.get(Integer.valueOf(R.drawable.rename_icon)), renameLeft,
                renameTop, editIconPaint);
    }

    /**
     * The icon sits at x = 0, centred on the header row. The lower line runs from its bottom edge
     * to currentHeight + spaceXs, the row bottom plus the gap below it. The upper line runs from
     * its top edge up to rowBounds.top.
     */
    private void drawStatusIcon(Canvas canvas) {
        canvas.drawBitmap(bitmapCache.get(Integer.valueOf(R.drawable.cleaningrobot_task_ready)), 0, rowBounds.centerY() - bitmapCache.get(Integer.valueOf(R
                .drawable.cleaningrobot_task_ready)).getHeight() / 2, null);
        if (subLineVisible) {
            canvas.drawLine(bitmapCache.get(R.drawable.cleaningrobot_task_ready).getWidth() / 2, rowBounds.centerY() + bitmapCache.get(R.drawable
                    .cleaningrobot_task_ready).getHeight() / 2, bitmapCache.get(R.drawable.cleaningrobot_task_ready).getWidth() / 2, currentHeight + spaceXs,
                    connectorPaint);
        }
        if (topLineVisible) {
            canvas.drawLine(bitmapCache.get(R.drawable.cleaningrobot_task_ready).getWidth() / 2, rowBounds.centerY() - bitmapCache.get(R.drawable
                    .cleaningrobot_task_ready).getHeight() / 2, bitmapCache.get(R.drawable.cleaningrobot_task_ready).getWidth() / 2, rowBounds.top,
                    connectorPaint);
        }
    }

    private void drawTimeText(Canvas canvas) {
        // Horizontal centre of the time column, e.g. a 60 px icon, spaceS 12 and timeGap 90 give
        // 162; a 180 px layout then starts at x = 72.
        final float centerX = bitmapCache.get(R.drawable.cleaningrobot_task_ready).getWidth() + spaceS + timeGap;
        canvas.save();
        if (timeLayout != null) {
            canvas.translate(centerX - timeLayout.getWidth() / 2, rowBounds.centerY() - timeLayout.getHeight() / 2);
            timeLayout.draw(canvas);
        }
        canvas.restore();
    }
}
