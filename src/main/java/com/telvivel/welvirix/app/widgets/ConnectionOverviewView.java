/*
 * Lays out three icon views in a triangle, one centered near the top and two on a lower row set
 * symmetrically left and right. It also places three connection icons on the midpoints between
 * them and a status label, and draws a straight line between each pair of icon centers. Values
 * come from the view model: bindViewModel subscribes on attach, and each emission reaches one
 * public setter, which updates a child view or a line paint and requests a redraw. onMeasure
 * measures every child without limits and fixes the height, onLayout positions the children from
 * those sizes and rebuilds the line paths, and onDraw strokes the paths.
 */
package com.telvivel.welvirix.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemIconsViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.bindings.android.ViewEnabledBinder;

/**
 * The view is built only in code. The single constructor needs a ResourceHelper and an
 * ItemIconsViewModel, so the usual XML-inflation constructors are absent and the lint warning
 * about them is suppressed.
 */
@SuppressLint("ViewConstructor")
public class ConnectionOverviewView extends ViewGroup {

    private static final int STROKE_WIDTH_DIMEN = R.dimen.space_xxs;

    /**
     * Vertical distance between the top icon's center and the centers of the two lower icons,
     * before it is passed through resources.toPixels; the wide layout uses the smaller value.
     */
    private static final int WIDE_CONNECTION_OFFSET = 62;
    private static final int NARROW_CONNECTION_OFFSET = 84;

    /**
     * Horizontal distance between the centers of the two lower icons; each lower icon sits half of
     * it to the left or right of the top icon's center.
     */
    private static final int WIDE_ICON_SPACING = 206;
    private static final int NARROW_ICON_SPACING = 278;

    private static final int HCA_ICON_TOP_DIMEN = R.dimen.space_xs;
    private static final int BOTTOM_PADDING_DIMEN = R.dimen.space_xs;
    private static final int STATUS_LABEL_TOP_MARGIN_DIMEN = R.dimen.space_m;
    private static final int STATUS_LABEL_MARGIN_DIMEN = R.dimen.space_s;

    /**
     * All of these are filled in by applyDimensions from the constructor, so they are set before
     * the first measure pass reads them.
     */
    private int connectionOffset;
    private int iconSpacing;
    private int hcaIconTop;

    private int bottomPadding;
    private int statusLabelTopMargin;
    private int statusLabelMargin;

    /**
     * Set in onMeasure and read by onLayout, which centers the top icon on measuredWidth / 2
     * rather than on the l and r arguments it receives.
     */
    private int measuredWidth;
    private int measuredHeight;

    /**
     * Result of DeviceUtils.supportsLegacyLayout. It picks the spacing constants, decides whether
     * the label counts toward the measured height, and decides where the label is placed.
     */
    private boolean isWideLayout;

    private ImageView hcaIconView;
    private ImageView edIconView;
    private ImageView haIconView;

    /**
     * Rebuilt on every layout pass from the icon centers and stroked in onDraw; each path has a
     * matching Paint whose color the connection style setters change.
     */
    private Path edHcaPath;
    private Path edHaPath;
    private Path haHcaPath;

    private Paint edHcaPaint;
    private Paint edHaPaint;
    private Paint haHcaPaint;

    private TextView statusLabelView;

    private ImageView edHcaConnectionView;
    private ImageView edHaConnectionView;
    private ImageView haHcaConnectionView;

    /**
     * Holds the subscriptions made in bindViewModel until unbindAll is called on detach.
     */
    protected final ViewEnabledBinder subscriptions = new LoggingBinder();

    protected final ResourceHelper resources;
    protected final ItemIconsViewModel viewModel;

    /**
     * Children, paints and dimensions are all created here, so the public setters may be called
     * before attachment; bindings start only once the view is attached.
     */
    public ConnectionOverviewView(Context context, ResourceHelper resources,
                                  ItemIconsViewModel viewModel) {
        super(context);
        this.resources = resources;
        this.viewModel = viewModel;
        initView();
    }

    //BINDING

    private void bindViewModel() {
        // Each binding is given the computation scheduler and the main-thread scheduler, and every
        // target setter touches views. Mapping: primary icon to ed, tertiary to hca, secondary to
        // ha, the leading, trailing and status icons to the edHca, edHa and haHca connection
        // styles, the label to the label text, and the badge count to the label color.
        subscriptions.subscribeBindingOn(viewModel.getPrimaryIcon(), this::setEdIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getTertiaryIcon(), this::setHcaIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getSecondaryIcon(), this::setHaIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getLeadingIcon(), this::setEdHcaConnectionStyle, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getTrailingIcon(), this::setEdHaConnectionStyle, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getStatusIcon(), this::setHaHcaConnectionStyle, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getLabel(), this::setStatusLabelText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getBadgeCount(), this::setStatusLabelColor, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    //INIT

    private void createChildViews() {
        // Seven children are created once and addressed through these fields. The addView order
        // only sets drawing order, with later children drawn on top of earlier ones.
        edIconView = new ImageView(getContext());
        hcaIconView = new ImageView(getContext());
        haIconView = new ImageView(getContext());

        edHcaConnectionView = new ImageView(getContext());
        edHaConnectionView = new ImageView(getContext());
        haHcaConnectionView = new ImageView(getContext());

        statusLabelView = new TextView(getContext());

        addView(edIconView);
        addView(hcaIconView);
        addView(haIconView);

        addView(edHcaConnectionView);
        addView(edHaConnectionView);
        addView(haHcaConnectionView);

        addView(statusLabelView);
    }

    private void initView() {
        createChildViews();
        initPaints();
        applyDimensions();
        // A ViewGroup skips onDraw by default; clearing this flag is what lets the connection
        // lines be drawn.
        setWillNotDraw(false);
    }

    private void applyDimensions() {
        // Only spacing and offset depend on the layout flag; the other four values are read from
        // dimension resources the same way in both cases.
        isWideLayout = DeviceUtils.supportsLegacyLayout(getContext());
        if (isWideLayout) {
            iconSpacing = resources.toPixels(WIDE_ICON_SPACING);
            connectionOffset = resources.toPixels(WIDE_CONNECTION_OFFSET);
        } else {
            iconSpacing = resources.toPixels(NARROW_ICON_SPACING);
            connectionOffset = resources.toPixels(NARROW_CONNECTION_OFFSET);
        }

        hcaIconTop = resources.getDimension(HCA_ICON_TOP_DIMEN);
        bottomPadding = resources.getDimension(BOTTOM_PADDING_DIMEN);

        statusLabelTopMargin = resources.getDimension(STATUS_LABEL_TOP_MARGIN_DIMEN);
        statusLabelMargin = resources.getDimension(STATUS_LABEL_MARGIN_DIMEN);
    }

    private void initPaints() {
        // One stroke width is shared by all three line paints. FILL_AND_STROKE on a path holding a
        // single segment has no area to fill, so only the stroke shows.
        final int strokeWidth = resources.getDimension(STROKE_WIDTH_DIMEN);

        edHcaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edHcaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        edHcaPaint.setStrokeWidth(strokeWidth);

        edHaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edHaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        edHaPaint.setStrokeWidth(strokeWidth);

        haHcaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        haHcaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        haHcaPaint.setStrokeWidth(strokeWidth);

        // The paths start empty, so a draw before the first layout paints no lines.
        edHaPath = new Path();
        edHcaPath = new Path();
        haHcaPath = new Path();
    }

    //LIFECYCLE

    @Override
    protected void onAttachedToWindow() {
        // Paired with unbindAll in onDetachedFromWindow, so a view that is detached and attached
        // again binds afresh.
        super.onAttachedToWindow();
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unbindAll();
    }

    //DRAWING

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn before super.onDraw, and a ViewGroup draws its children after onDraw, so
        // the icons cover the line ends at their centers.
        canvas.drawPath(edHcaPath, edHcaPaint);
        canvas.drawPath(edHaPath, edHaPaint);
        canvas.drawPath(haHcaPath, haHcaPaint);
        super.onDraw(canvas);
    }

    /**
     * Every child is placed by its center: left is the center minus half its measured width, so
     * each child keeps its measured size. Example with measuredWidth 1000, iconSpacing 400,
     * connectionOffset 200, hcaIconTop 20 and a 100 by 100 top icon: the top icon is centered at
     * (500, 70) and the lower icons at (300, 270) and (700, 270).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //hca view
        final int hca_centerX = (measuredWidth / 2);
        // The top icon's vertical center is hcaIconTop plus half its height, so its top edge lands
        // exactly at hcaIconTop.
        final int hca_margin_x = hcaIconView.getMeasuredWidth() / 2;
        final int hca_margin_y = hcaIconView.getMeasuredHeight() / 2;
        final int hca_centerY = hcaIconTop + hca_margin_y;

        int hca_left = hca_centerX - hca_margin_x;
        int hca_top = hca_centerY - hca_margin_y;
        int hca_right = hca_left + hcaIconView.getMeasuredWidth();
        int hca_bottom = hca_top + hcaIconView.getMeasuredHeight();

        hcaIconView.layout(hca_left, hca_top, hca_right, hca_bottom);

        //ed view
        final int ed_margin_x = edIconView.getMeasuredWidth() / 2;
        final int ed_margin_y = edIconView.getMeasuredHeight() / 2;

        // Both lower icons share one center row, connectionOffset below the top icon's center.
        final int ed_centerX = hca_centerX - (iconSpacing / 2);
        final int ed_centerY = hca_centerY + connectionOffset;

        int ed_left = ed_centerX - ed_margin_x;
        int ed_top = ed_centerY - ed_margin_y;
        int ed_right = ed_left + edIconView.getMeasuredWidth();
        int ed_bottom = ed_top + edIconView.getMeasuredHeight();

        edIconView.layout(ed_left, ed_top, ed_right, ed_bottom);

        //ha view
        final int ha_margin_x = haIconView.getMeasuredWidth() / 2;
        final int ha_margin_y = haIconView.getMeasuredHeight() / 2;

        final int ha_centerX = hca_centerX + (iconSpacing / 2);
        final int ha_centerY = hca_centerY + connectionOffset;

        int ha_left = ha_centerX - ha_margin_x;
        int ha_top = ha_centerY - ha_margin_y;
        int ha_right = ha_left + haIconView.getMeasuredWidth();
        int ha_bottom = ha_top + haIconView.getMeasuredHeight();

        haIconView.layout(ha_left, ha_top, ha_right, ha_bottom);

        //edhca view
        final int edhca_margin_x = edHcaConnectionView.getMeasuredWidth() / 2;
        final int edhca_margin_y = edHcaConnectionView.getMeasuredHeight() / 2;

        // Midpoint of the line from the ed icon to the top icon, (400, 170) in the example;
        // integer division rounds the halves toward zero.
        final int edhca_centerX = (ed_centerX + hca_centerX) / 2;
        final int edhca_centerY = (ed_centerY + hca_centerY) / 2;

        int edhca_left = edhca_centerX - edhca_margin_x;
        int edhca_top = edhca_centerY - edhca_margin_y;
        int edhca_right = edhca_left + edHcaConnectionView.getMeasuredWidth();
        int edhca_bottom = edhca_top + edHcaConnectionView.getMeasuredHeight();

        edHcaConnectionView.layout(edhca_left, edhca_top, edhca_right, edhca_bottom);

        //edha view
        final int edha_margin_x = edHaConnectionView.getMeasuredWidth() / 2;
        final int edha_margin_y = edHaConnectionView.getMeasuredHeight() / 2;

        // The two lower icons share ed_centerY, so this connection icon sits on that row at the
        // horizontal midpoint, (500, 270) in the example.
        final int edha_centerX = (ed_centerX + ha_centerX) / 2;
        final int edha_left = edha_centerX - edha_margin_x;
        final int edha_top = ed_centerY - edha_margin_y;
        final int edha_right = edha_left + edHaConnectionView.getMeasuredWidth();
        final int edha_bottom = edha_top + edHaConnectionView.getMeasuredHeight();

        edHaConnectionView.layout(edha_left, edha_top, edha_right, edha_bottom);

        //haHca view
        final int hahca_margin_x = haHcaConnectionView.getMeasuredWidth() / 2;
        final int hahca_margin_y = haHcaConnectionView.getMeasuredHeight() / 2;

        // Midpoint of the line from the ha icon to the top icon, (600, 170) in the example.
        final int hahca_centerX = (ha_centerX + hca_centerX) / 2;
        final int hahca_centerY = (ha_centerY + hca_centerY) / 2;

        int hahca_left = hahca_centerX - hahca_margin_x;
        int hahca_top = hahca_centerY - hahca_margin_y;
        int hahca_right = hahca_left + haHcaConnectionView.getMeasuredWidth();
        int hahca_bottom = hahca_top + haHcaConnectionView.getMeasuredHeight();

        haHcaConnectionView.layout(hahca_left, hahca_top, hahca_right, hahca_bottom);

        //label view
        final int label_margin_x = statusLabelView.getMeasuredWidth() / 2;
        final int label_margin_y = statusLabelView.getMeasuredHeight() / 2;

        // The label is centered horizontally under the top icon. In the wide layout its top edge
        // sits statusLabelTopMargin below the lower row's center. Otherwise its center lies
        // halfway between the top icon and the lower row, moved down by statusLabelMargin; in the
        // example that is 70 + 100 = 170 plus the margin.
        int label_left = hca_centerX - label_margin_x;
        int label_top;
        if (isWideLayout) {
            label_top = ed_centerY + statusLabelTopMargin;
        } else {
            label_top = (hca_centerY + (connectionOffset / 2)) - label_margin_y + statusLabelMargin;
        }
        int label_right = label_left + statusLabelView.getMeasuredWidth();
        int label_bottom = label_top + statusLabelView.getMeasuredHeight();

        statusLabelView.layout(label_left, label_top, label_right, label_bottom);

        //connection line drawing

        final float edX = ed_centerX;
        final float edY = ed_centerY;
        final float haX = ha_centerX;
        final float haY = ha_centerY;
        final float hcaX = hca_centerX;
        final float hcaY = hca_centerY;

        // rewind clears each path but keeps its storage, so the lines follow the current centers
        // without new allocations on every layout.
        edHcaPath.rewind();
        edHcaPath.moveTo(edX, edY);
        edHcaPath.lineTo(hcaX, hcaY);

        edHaPath.rewind();
        edHaPath.moveTo(edX, edY);
        edHaPath.lineTo(haX, haY);

        haHcaPath.rewind();
        haHcaPath.moveTo(haX, haY);
        haHcaPath.lineTo(hcaX, hcaY);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with UNSPECIFIED, so each takes its natural size and none sees the
        // parent's limits.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        edIconView.measure(spec, spec);
        hcaIconView.measure(spec, spec);
        haIconView.measure(spec, spec);

        edHcaConnectionView.measure(spec, spec);
        edHaConnectionView.measure(spec, spec);
        haHcaConnectionView.measure(spec, spec);

        statusLabelView.measure(spec, spec);

        // The width is the spec's size whatever its mode. The height below is computed from the
        // children and ignores heightMeasureSpec.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Height runs from the top down to the lowest edge. Half the top icon reaches its center,
        // connectionOffset reaches the lower row's center, and the larger half height of the two
        // lower icons reaches their bottom edge.
        int height = hcaIconView.getMeasuredHeight() / 2;
        int leadingIconHeight = edIconView.getMeasuredHeight() / 2;
        int trailingIconHeight = haIconView.getMeasuredHeight() / 2;

        int connectionIconsHeight = Math.max(leadingIconHeight, trailingIconHeight);
        // In the wide layout the label starts statusLabelTopMargin below the lower row's center,
        // so its extent below that center competes with the lower icons' half heights.
        if (isWideLayout) {
            int labelHeight = statusLabelTopMargin + statusLabelView.getMeasuredHeight();
            connectionIconsHeight = Math.max(connectionIconsHeight, labelHeight);
        }
        height += connectionIconsHeight;

        // Example: hcaIconTop 20, a 100 high top icon, 80 high lower icons, narrow layout,
        // connectionOffset 200 and bottomPadding 10 give 20 + 50 + 40 + 200 + 10 = 320, which is
        // the lower icons' bottom edge at 310 plus the padding.
        measuredHeight = hcaIconTop + height + connectionOffset + bottomPadding;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    //Component API

    public void setEdHaConnectionStyle(ItemIconsViewModel.IconResource style) {
        // The start drawable becomes the connection icon, which is GONE when that drawable is
        // null. The end drawable becomes its background, the getResId value is passed to the paint
        // as the line color, and invalidate redraws the line in that color.
        edHaConnectionView.setImageDrawable(style.getStartDrawable());
        edHaConnectionView.setVisibility(style.getStartDrawable() != null ? View.VISIBLE : View.GONE);
        edHaConnectionView.setBackground(style.getEndDrawable());
        edHaPaint.setColor(style.getResId());
        invalidate();
    }

    public void setEdHcaConnectionStyle(ItemIconsViewModel.IconResource style) {
        // Same steps as setEdHaConnectionStyle, for the connection between the ed icon and the top
        // icon.
        edHcaConnectionView.setImageDrawable(style.getStartDrawable());
        edHcaConnectionView.setVisibility(style.getStartDrawable() != null ? View.VISIBLE : View.GONE);
        edHcaConnectionView.setBackground(style.getEndDrawable());
        edHcaPaint.setColor(style.getResId());
        invalidate();
    }

    public void setEdIcon(Drawable edIcon) {
        edIconView.setImageDrawable(edIcon);
        invalidate();
    }

    public void setHaHcaConnectionStyle(ItemIconsViewModel.IconResource style) {
        // Same steps as setEdHaConnectionStyle, for the connection between the ha icon and the top
        // icon.
        haHcaConnectionView.setImageDrawable(style.getStartDrawable());
        haHcaConnectionView.setVisibility(style.getStartDrawable() != null ? View.VISIBLE : View.GONE);
        haHcaConnectionView.setBackground(style.getEndDrawable());
        haHcaPaint.setColor(style.getResId());
        invalidate();
    }

    public void setHaIcon(Drawable haIcon) {
        haIconView.setImageDrawable(haIcon);
        invalidate();
    }

    public void setHcaIcon(Drawable hcaIcon) {
        hcaIconView.setImageDrawable(hcaIcon);
        invalidate();
    }

    public void setStatusLabelText(String label) {
        statusLabelView.setText(label);
        invalidate();
    }

    /**
     * Bound to viewModel.getBadgeCount(); the int it receives is applied directly as the label's
     * text color.
     */
    public void setStatusLabelColor(int color) {
        statusLabelView.setTextColor(color);
    }

}
