/*
 * Custom ViewGroup that lays out a navigation bar from an inflated layout. The layout provides
 * left and right containers for views callers add, a title text between them, and a title image
 * centred over the whole bar. Measurement reserves the wider container's width on both sides so
 * the title stays horizontally centred, and onLayout repeats the same arithmetic to place the
 * children. Children must carry this class's margin LayoutParams.
 */
package com.telvivel.welvirix.app.widgets.navigationbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.extensions.ContextExtensionsKt;

public class NavigationBar extends ViewGroup {

    /**
     * These four views are looked up once in initViews; onMeasure and onLayout use them without
     * null checks.
     */
    private LinearLayout leftContainer;
    private LinearLayout rightContainer;

    private TextView titleView;
    private ImageView titleImageView;

    public NavigationBar(Context context) {
        super(context);
        initViews(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor ends here, so all four children exist before the first measure pass.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.widgets_navigationbar, this);
        setBackgroundColor(ContextExtensionsKt.resolveThemeAttribute(getContext(), R.attr.backgroundColor));

        leftContainer = findViewById(R.id.widgets_navigationbar_left_container);
        rightContainer = findViewById(R.id.widgets_navigationbar_right_container);
        titleView = findViewById(R.id.widgets_navigationbar_title);
        titleImageView = findViewById(R.id.widgets_navigationbar_title_image);

        // Devices that support the legacy layout get the status font for the title; all others get
        // the larger title font.
        if (DeviceUtils.supportsLegacyLayout(context)) {
            TextViewCompat.setTextAppearance(titleView, R.style.font_status);
        } else {
            TextViewCompat.setTextAppearance(titleView, R.style.font_title1);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Parameters of any other type fail this check and are converted through
        // generateLayoutParams(ViewGroup.LayoutParams) when a child is added.
        return p instanceof LayoutParams;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Each child is measured against the full parent spec, with nothing counted as already
        // used; the title is measured separately below.
        measureChildWithMargins(leftContainer, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(rightContainer, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(titleImageView, widthMeasureSpec, 0, heightMeasureSpec, 0);

        // Taking the wider side for both ends keeps the title centred. With a 60 px left container
        // and a 40 px right one, 60 px is reserved on each side.
        int leftAndRightWidth = Math.max(leftContainer.getMeasuredWidth(), rightContainer.getMeasuredWidth());

        int titleLeftMargin;
        int titleRightMargin;
        titleLeftMargin = ((LayoutParams) titleView.getLayoutParams()).leftMargin;
        titleRightMargin = ((LayoutParams) titleView.getLayoutParams()).rightMargin;


        // Example: widthSize 400, sides 60 each and margins 8 + 8 give 400 - 120 - 16 = 264 px for
        // the title.
        int measuredTitleWidth = widthSize - (2 * leftAndRightWidth) - titleLeftMargin - titleRightMargin;
        int titleWidthSpec = MeasureSpec.makeMeasureSpec(measuredTitleWidth, MeasureSpec.EXACTLY);
        // The title gets that exact width; the height spec is passed on unchanged.
        titleView.measure(titleWidthSpec, heightMeasureSpec);

        // The bar is as tall as its tallest row element; the title image's height is not counted.
        int height = Math.max(leftContainer.getMeasuredHeight(),
                Math.max(titleView.getMeasuredHeight(),
                        rightContainer.getMeasuredHeight()));
        // Because the title was measured exactly, this adds back up to widthSize. In the example,
        // 120 + 264 + 16 = 400.
        int width = (2 * leftAndRightWidth) + titleView.getMeasuredWidth() + titleLeftMargin + titleRightMargin;

        int w;
        int h;

        // EXACTLY takes the given size, AT_MOST caps the natural size, and UNSPECIFIED uses the
        // natural size.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                w = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                w = Math.min(width, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                w = width;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                h = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                h = Math.min(height, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                h = height;
                break;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;

        // All children are aligned to the top edge. The left container sits at the origin and the
        // right one flush with the right edge, each at its measured size.
        final int leftContainerLeft = 0;
        final int leftContainerTop = 0;
        final int leftContainerRight = leftContainerLeft + leftContainer.getMeasuredWidth();
        final int leftContainerBottom = leftContainerTop + leftContainer.getMeasuredHeight();
        leftContainer.layout(leftContainerLeft, leftContainerTop, leftContainerRight, leftContainerBottom);

        final int rightContainerRight = width - 0;
        final int rightContainerTop = 0;
        final int rightContainerLeft = rightContainerRight - rightContainer.getMeasuredWidth();
        final int rightContainerBottom = rightContainerTop + rightContainer.getMeasuredHeight();
        rightContainer.layout(rightContainerLeft, rightContainerTop, rightContainerRight, rightContainerBottom);

        final int leftAndRightWidth = Math.max(leftContainer.getMeasuredWidth(), rightContainer.getMeasuredWidth());
        // The title spans from the reserved left width plus its left margin to the width minus the
        // reserved right width and its right margin. With the earlier numbers this is 68 to 332,
        // matching its measured 264 px.
        final int titleLeft = leftAndRightWidth + ((LayoutParams) titleView.getLayoutParams()).leftMargin;
        final int titleTop = 0;
        final int titleRight = width - leftAndRightWidth - ((LayoutParams) titleView.getLayoutParams()).rightMargin;
        final int titleBottom = titleTop + titleView.getMeasuredHeight();
        titleView.layout(titleLeft, titleTop, titleRight, titleBottom);

        final int imageWidth = titleImageView.getMeasuredWidth();
        final int imageHeight = titleImageView.getMeasuredHeight();
        // The image is centred on both axes using integer halves. For example, a width of 400 and
        // an image width of 41 give left 179 and right 220.
        final int imageLeft = (width - imageWidth) / 2;
        final int imageTop = (height - imageHeight) / 2;
        final int imageRight = (width + imageWidth) / 2;
        final int imageBottom = (height + imageHeight) / 2;
        titleImageView.layout(imageLeft, imageTop, imageRight, imageBottom);
    }

    /**
     * Layout params created from XML attributes and from foreign params are both converted to this
     * class's margin type, which is the type checkLayoutParams accepts.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * Added views are appended to the container in order; the next layout pass re-reserves space
     * for the wider side.
     */
    public void addLeftView(View v) {
        leftContainer.addView(v);
    }

    public void addRightView(View v) {
        rightContainer.addView(v);
    }

    public void clearLeftView() {
        leftContainer.removeAllViews();
    }

    public void clearRightView() {
        rightContainer.removeAllViews();
    }

    /**
     * Returns null only when the title view was not found in the inflated layout.
     */
    public String getTitle() {
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return null;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleImage(@DrawableRes int resId) {
        if (titleImageView != null) {
            titleImageView.setImageResource(resId);
        }
    }

    /**
     * Only the title's left and right margins are read by onMeasure and onLayout.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }

}
