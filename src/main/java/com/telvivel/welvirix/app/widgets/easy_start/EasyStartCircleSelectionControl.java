/*
 * Lays out selectable text items at points on a circle and reports clicks by item key. setItems
 * rebuilds one padded item per map entry, then reapplies the stored click listener, selected keys
 * and disabled keys, so those setters may be called before or after the items exist. onMeasure
 * asks for the circle plus one item size on each side. onLayout takes one angle per child from
 * computeAngles and anchors each child by the side of the circle it falls on. With item animation
 * enabled, clicking an unselected item first flies a copy of its label inward and only then
 * notifies the listener.
 */
package com.telvivel.welvirix.app.widgets.easy_start;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;

public class EasyStartCircleSelectionControl extends ViewGroup implements EasyStartSelectionControl {

    /**
     * Duration of the whole label flight; the clicked item stays unclickable for this long.
     */
    private static final int ANIMATION_DURATION_MS = 700;

    private final static Logger LOG = LoggerFactory.getLogger(EasyStartCircleSelectionControl.class);
    private final ResourceHelper displayResources = AppContainer.getInstance().getResourceHelper();

    /**
     * Read by each item's click handler at click time, so changing it also affects items already
     * created.
     */
    private boolean animationEnabled = false;
    private int radius;
    private int childWidth;
    private int childHeight;
    private int itemPadding;
    private Context context;
    private EasyStartSelectionListener itemClickListener;

    /**
     * Items in map key order; the setters walk this list rather than the children, so it must be
     * filled in step with addView.
     */
    private final List<EasyStartSelectionItem> itemViews = new ArrayList<>();
    /**
     * The last lists given to the setters, kept as the caller's own list objects and reapplied by
     * setItems to newly built items.
     */
    private List<String> selectedKeys = new ArrayList<>();
    private List<String> disabledKeys = new ArrayList<>();

    public EasyStartCircleSelectionControl(final Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {

        this.context = context;

        // childHeight adds one itemPadding to the label height and, with childWidth, limits each
        // item when measuring.
        itemPadding = displayResources.toPixels(10);
        radius = displayResources.toPixels(145);
        childWidth = displayResources.toPixels(200);
        childHeight = displayResources.toPixels(50) + itemPadding;

        // With clipping off, content drawn outside an item's bounds, such as the flying label, is
        // not cut off.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public EasyStartCircleSelectionControl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EasyStartCircleSelectionControl(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean isItemAnimationEnabled() {
        return animationEnabled;
    }

    @Override
    public void setItemAnimationEnabled(final boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    @Override
    public void setItems(final Map<String, String> itemSet) {

        // Items must exist first, because each setter only touches views already in itemViews.
        populateItems(itemSet);
        setItemClickListener(itemClickListener);
        setSelectedKeys(selectedKeys);
        setDisabledKeys(disabledKeys);
    }

    private void populateItems(final Map<String, String> itemSet) {

        // Clearing both the children and itemViews makes a repeated call replace all items; an
        // empty map leaves the control empty.
        removeAllViews();
        itemViews.clear();

        for (String key : itemSet.keySet()) {

            EasyStartSelectionItem item = new EasyStartSelectionItem(context);
            item.setKey(key);
            item.setLabel(itemSet.get(key));
            itemViews.add(item);
            addView(item);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();

        // Desired size is the circle diameter plus one item size on each side plus padding; with
        // no padding, radius 300 px and childWidth 400 px the desired width is (300 + 400) * 2 =
        // 1400.
        int maxWidth = paddingX + (radius + childWidth) * 2;
        int maxHeight = paddingY + (radius + childHeight) * 2;

        // EXACTLY keeps the offered size, AT_MOST takes the smaller of offered and desired (1080
        // offered against 1400 gives 1080), and UNSPECIFIED takes the larger of desired and the
        // suggested minimum.
        if (widthMode != MeasureSpec.EXACTLY) {

            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, maxWidth);
            } else {
                widthSize = Math.max(getSuggestedMinimumWidth(), maxWidth);
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {

            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, maxHeight);
            } else {
                heightSize = Math.max(getSuggestedMinimumHeight(), maxHeight);
            }
        }

        // Each item is limited to childWidth by childHeight, independent of the control's own
        // size.
        measureChildren(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST));

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {

        // computeAngles returns one angle per child, indexed like the children, so a GONE child
        // still uses up its slot.
        int itemCount = getChildCount();
        List<Double> angles = computeAngles(itemCount);

        int parentWidth = r - l;
        int parentHeight = b - t;

        int paddingX = getPaddingLeft();
        int paddingY = getPaddingTop();

        for (int i = 0; i < itemCount; i++) {

            View child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            double angle = angles.get(i);

            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            int paddingTop = child.getPaddingTop();
            int paddingLeft = child.getPaddingLeft();

            // Point on the circle around the centre; angles are radians with y growing downward,
            // so -90 degrees is straight up. Example: width 1000, radius 300 and -129 degrees give
            // x = 500 + 300 * cos(-129°) ≈ 311.
            int x = (int) (parentWidth / 2 + radius * Math.cos(angle));
            int y = (int) (parentHeight / 2 + radius * Math.sin(angle));

            // Slot 0 gives -90 degrees; when the converted angle equals -π/2 exactly, the item is
            // centred horizontally with its bottom edge on the point.
            if (angle == -(Math.PI / 2.0d)) { // top

                x -= childW / 2;
                y -= childH;

            } else if (angle == -(3.0d * Math.PI / 2.0d)) { // bottom

                // Slot 13 gives -270 degrees. Subtracting paddingY here cancels the top padding
                // added in child.layout, so the item's top sits toPixels(4) below the point
                // whatever the control's padding.
                x -= childW / 2;
                y += displayResources.toPixels(4) - paddingY;

            } else if (angle <= -(Math.PI / 2.0d)) { // left

                // Angles at or below -90 degrees lie on the left half: the item's right edge, less
                // its left padding, lands on the point, and it is centred vertically but raised by
                // half its top padding.
                x -= childW - paddingLeft;
                y -= childH / 2 + paddingTop / 2;

            } else { // right

                // Right half: the item starts one left padding before the point, so its content
                // begins at the point.
                x -= paddingLeft;
                y -= childH / 2 + paddingTop / 2;
            }

            // Padding shifts all four edges, so the child keeps its measured size.
            child.layout(x + paddingX, y + paddingY, x + paddingX + childW, y + paddingY + childH);
        }
    }

    @Override
    public void setSelectedKeys(final List<String> selectedKeys) {

        // An item is selected when its key is in the list, so duplicate keys have no extra effect
        // and an empty list deselects every item.
        this.selectedKeys = selectedKeys;

        for (EasyStartSelectionItem item : itemViews) {
            item.setSelected(selectedKeys.contains(item.getKey()));
        }
    }

    @Override
    public void setDisabledKeys(final List<String> disabledKeys) {

        // Items whose key is listed are disabled and all others enabled again, so an empty list
        // re-enables every item.
        this.disabledKeys = disabledKeys;

        for (EasyStartSelectionItem item : itemViews) {
            item.setEnabled(!disabledKeys.contains(item.getKey()));
        }
    }

    @Override
    public void setItemClickListener(final EasyStartSelectionListener itemClickListener) {

        // Stored even when null so setItems can reapply it, but a null listener is not pushed to
        // the items.
        this.itemClickListener = itemClickListener;
        if (itemClickListener != null) {
            for (EasyStartSelectionItem item : itemViews) {
                item.setClickListener(itemClickListener);
            }
        }
    }

    @Override
    public void setAnimationProgress(float progress) {

        // Progress is clamped to [-1, 1]; its magnitude fades and shrinks the control while its
        // sign picks the rotation direction. Example: -0.5 gives alpha and scale 0.5 and rotation
        // -22.5 degrees.
        if (progress < -1.0f) {
            LOG.warn("Invalid animation progress value: {} < -1. Will set progress to -1.", progress);
            progress = -1.0f;
        } else if (progress > 1.0f) {
            LOG.warn("Invalid animation progress value: {} > 1. Will set progress to 1.", progress);
            progress = 1.0f;
        }

        float alpha = 1.0f - Math.abs(progress);
        float rotationMultiplier = Math.abs(progress);
        float rotationMax = progress < 0 ? -45.0f : 45.0f;

        setAlpha(alpha);
        setScaleX(alpha);
        setScaleY(alpha);
        setRotation(rotationMultiplier * rotationMax);
    }

    /**
     * One selectable entry: a padded RelativeLayout holding a label whose colour state list
     * follows the selected and enabled state forwarded to it. As an inner class it reads the
     * control's padding, animation flag and resource helper directly.
     */
    private class EasyStartSelectionItem extends RelativeLayout {

        private String key;
        private TextView label;
        private EasyStartSelectionListener clickListener;

        public EasyStartSelectionItem(final Context context) {

            super(context);
            setup(context);
        }

        private void setup(final Context context) {

            // The flight path's offsets subtract this same padding to find the label's position
            // inside the control.
            setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            setClipChildren(false);
            setClipToPadding(false);

            // label

            label = new TextView(context);
            label.setTextColor(displayResources.getColorStateList(
                    R.color.easystart_selection_buttons_item_view_selector));
            label.setMaxLines(2);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextAppearance(context, R.style.font_roboto_light_15);
            addView(label);
        }

        public void setLabel(final String text) {

            if (label != null) {
                label.setText(text);
            }
        }

        public String getLabel() {
            return label != null ? label.getText().toString() : null;
        }

        @Override
        public void setSelected(final boolean selected) {

            // Forwarded because the label's colour state list reacts to the label's own state.
            super.setSelected(selected);
            label.setSelected(selected);
        }

        @Override
        public void setEnabled(final boolean enabled) {

            super.setEnabled(enabled);
            label.setEnabled(enabled);
        }

        public void setClickListener(final EasyStartSelectionListener clickListener) {

            // The click handler reads this field on each click, so a later call replaces the
            // listener; with no listener a click does nothing.
            this.clickListener = clickListener;

            setOnClickListener(v -> {

                if (this.clickListener != null) {

                    // Only an unselected item animates; clicking a selected one notifies at once.
                    if (animationEnabled && !isSelected()) {

                        // Raises the whole control above its siblings so the flying label draws
                        // over them.
                        EasyStartCircleSelectionControl.this.bringToFront();

                        TextView animationLabel = createFlyingLabel();
                        addView(animationLabel);

                        // Clicks are blocked during the flight; the end callback removes the
                        // temporary label, restores clicking and only then reports the key.
                        setClickable(false);
                        animateSelectionFlight(animationLabel, () -> {

                            removeView(animationLabel);
                            setClickable(true);
                            this.clickListener.onItemClicked(key);
                        });

                    } else {
                        this.clickListener.onItemClicked(key);
                    }
                }
            });
        }

        /**
         * Halves the label's scale, fades it out and moves it along a cubic path, all together,
         * then runs cb when the set ends.
         */
        private void animateSelectionFlight(final View animationLabel, final Action0 cb) {

            View animationLayer = EasyStartCircleSelectionControl.this;

            AnimatorSet animationSet = new AnimatorSet();

            ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(animationLabel, "scaleX", 0.5f);
            ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(animationLabel, "scaleY", 0.5f);
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(animationLabel, "alpha", 0.0f);

            // bezier

            float offsetX = getX() + itemPadding;
            float offsetY = getY() + itemPadding;

            PointF bezierStart = new PointF(itemPadding, -offsetY);
            PointF bezierControl = new PointF(animationLayer.getWidth() / 2 - offsetX - getWidth() / 2, -offsetY);
            PointF bezierEnd = new PointF(animationLayer.getWidth() / 2 - offsetX - getWidth() / 2,
                    animationLayer.getHeight() / 2 - offsetY);

            final Path path = new Path();
            path.cubicTo(bezierStart.x, bezierStart.y, bezierControl.x, bezierControl.y, bezierEnd.x, bezierEnd.y);

            ValueAnimator movementAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            movementAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                // Reused across frames to receive each position from getPosTan.
                private float[] coords = new float[2];

                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {

                    float progress = animation.getAnimatedFraction();

                    PathMeasure pathMeasure = new PathMeasure(path, false);
                    // The animated fraction is turned into a distance along the path's length, so
                    // equal fractions cover equal path length.
                    pathMeasure.getPosTan(progress * pathMeasure.getLength(), coords, null);
                    animationLabel.setX(coords[0]);
                    animationLabel.setY(coords[1]);
                }
            });

            animationSet.playTogether(scaleXAnimation, scaleYAnimation, alphaAnimation, movementAnimator);
            animationSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {

                    cb.call();
                }
            });
            // The duration set on the AnimatorSet applies to all four animators.
            animationSet.setDuration(ANIMATION_DURATION_MS).start();
        }

        /**
         * A copy of the current label text with a fixed colour, so its colour does not follow
         * selection state.
         */
        private TextView createFlyingLabel() {

            TextView animationLabel = new TextView(getContext());
            animationLabel.setText(getLabel());
            animationLabel.setTextColor(displayResources.getColor(R.color.blue3));
            animationLabel.setMaxLines(2);
            animationLabel.setEllipsize(TextUtils.TruncateAt.END);
            animationLabel.setTextAppearance(getContext(), R.style.font_roboto_light_15);
            return animationLabel;
        }

        public String getKey() {
            return key;
        }

        public void setKey(final String key) {
            this.key = key;
        }
    }

    /**
     * Chooses slot indices by count: 2 items use slots 3 and 4, 3 items add slot 0, and any other
     * count uses slots 0 to itemCount - 1, giving itemCount angles. Each slot becomes -90 degrees
     * minus its offset, in radians; odd slots fall on the left half, even slots on the right.
     */
    private List<Double> computeAngles(final int itemCount) {

        final List<Integer> anchorPoints;

        if (itemCount == 2) {
            anchorPoints = CollectionUtils.listOf(3, 4);
        } else if (itemCount == 3) {
            anchorPoints = CollectionUtils.listOf(0, 3, 4);
        } else {
            anchorPoints = CollectionUtils.listOf();
            for (int i = 0; i < itemCount; i++) {
                anchorPoints.add(i);
            }
        }

        return CollectionUtils.map(anchorPoints, value -> {

                    // Example: slot 1 gives -90 - 39 = -129 degrees, upper left; slot 2 gives -51
                    // degrees, upper right; slot 13 gives -270 degrees, the bottom. Slot 0 and any
                    // slot above 13 take offset 0 and the same top angle.
                    float topAngle = -90;

                    float offsetAngle = 0;
                    switch (value) {
                        case 1:
                            offsetAngle = 39.0f;
                            break;
                        case 2:
                            offsetAngle = -39.0f;
                            break;
                        case 3:
                            offsetAngle = 64.5f;
                            break;
                        case 4:
                            offsetAngle = -64.5f;
                            break;
                        case 5:
                            offsetAngle = 84.5f;
                            break;
                        case 6:
                            offsetAngle = -84.5f;
                            break;
                        case 7:
                            offsetAngle = 103.5f;
                            break;
                        case 8:
                            offsetAngle = -103.5f;
                            break;
                        case 9:
                            offsetAngle = 124.5f;
                            break;
                        case 10:
                            offsetAngle = -124.5f;
                            break;
                        case 11:
                            offsetAngle = 153.0f;
                            break;
                        case 12:
                            offsetAngle = -153.0f;
                            break;
                        case 13:
                            offsetAngle = 180.0f;
                            break;
                        default:
                            break;
                    }

                    return Math.toRadians(topAngle - offsetAngle);
                }
        );
    }
}
