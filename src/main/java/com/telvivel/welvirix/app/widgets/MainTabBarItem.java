/*
 * A selectable tab item that inflates an icon-and-title layout and reads its accent colour, icon
 * and title from XML attributes. It paints an accent bar along its bottom edge, behind its
 * children. The bar's height comes from the progress passed to setAccentHeight, and onSizeChanged
 * computes it again once the real height is known. Pressed and selected states are passed down to
 * every child. While the item is selected, the title gets a one-pixel drop shadow in shadowColor;
 * otherwise the shadow is transparent.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;

public class MainTabBarItem extends RelativeLayout implements RelativeLayout.OnTouchListener {

    private final ResourceHelper resources;

    private int accentHeight;
    private int accentMinHeight;
    /**
     * Boxed so that null can mean setAccentHeight has never been called, in which case
     * onSizeChanged has nothing to recompute.
     */
    private Float accentProgress;
    private final Paint accentPaint;
    private int accentColor;
    private TextView titleView;
    private int shadowColor;
    private ImageView iconView;

    public MainTabBarItem(Context context) {
        super(context);
        resources = AppContainer.getInstance().getResourceHelper();
        // With accentHeight 0, the rectangle in dispatchDraw runs from height to height, so no bar
        // is drawn until setAccentHeight is called.
        accentHeight = 0;
        accentPaint = new Paint();
        initialize(null, null);
    }

    public MainTabBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = AppContainer.getInstance().getResourceHelper();
        accentHeight = 0;
        accentPaint = new Paint();
        // Each constructor sets the final fields before initialize, because initialize reads
        // resources.
        initialize(attrs, null);
    }

    public MainTabBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = AppContainer.getInstance().getResourceHelper();
        accentHeight = 0;
        accentPaint = new Paint();
        initialize(attrs, defStyleAttr);
    }

    /**
     * Attribute values come from attrs when it is given; the style id is read only when attrs is
     * null; with neither, the transparent shadow and the inflated defaults stay.
     */
    private void initialize(AttributeSet attrs, Integer style) {
        inflate(getContext(), R.layout.widgets_maintabbar_item, this);
        accentMinHeight = resources.toPixels(4);
        titleView = (TextView) findViewById(R.id.widgets_maintabbar_item_title);
        iconView = (ImageView) findViewById(R.id.widgets_maintabbar_item_icon);

        // The shadow stays transparent until setShadowColor supplies a colour.
        shadowColor = resources.getColor(R.color.clear);

        TypedArray attributes = null;
        if (attrs != null) {
            attributes = getContext().obtainStyledAttributes(attrs,
                    AppStyleables.Styleables.MainTabBarItem);
        } else if (style != null) {
            attributes = getContext()
                    .obtainStyledAttributes(style, AppStyleables.Styleables.MainTabBarItem);
        }

        if (attributes != null) {
            // Indexes 0, 1 and 2 follow the order of
            // AppStyleables.Styleables.MainTabBarItem: accent colour, icon and title. A
            // missing icon yields -1 and a missing title yields null, and both are ignored by
            // their setters.
            int accentColor = attributes
                    .getColor(0, resources.getColor(R.color.clear));
            setAccentColor(accentColor);
            int iconResourceId = attributes.getResourceId(1, -1);
            setIcon(iconResourceId);
            String title = attributes.getString(2);
            setText(title);
        }

        if (attributes != null) {
            // The TypedArray is recycled only after all three values have been read from it.
            attributes.recycle();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Passing the state down lets the children's state-based drawables and text colours show
        // the pressed look of the whole item.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(pressed);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected);
        }

        // The shadow uses radius 1, x offset 0 and a y offset of 1dp in pixels. setShadowColor
        // applies the same rule, so calling setSelected and setShadowColor in either order ends in
        // the same shadow.
        titleView.setShadowLayer(1.0F, 0.0F, (float) resources.toPixels(1),
                this.isSelected() ? this.shadowColor : resources.getColor(R.color.clear));
    }

    public void setText(String title) {
        // A null title keeps whatever text the title view already shows.
        if (title != null) {
            this.titleView.setText(title);
        }
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        // Invalidating makes dispatchDraw repaint the bar in the new colour.
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        this.titleView.setShadowLayer(1.0F, 0.0F, (float) resources.toPixels(1),
                this.isSelected() ? this.shadowColor : resources.getColor(R.color.clear));
    }

    public void setAccentHeight(float progress) {
        // Interpolates between the 4dp minimum at progress 0 and the full view height at progress
        // 1; with height 48 and min 4, progress 0.5 gives (48 - 4) * 0.5 + 4 = 26. Values outside
        // 0..1 are not clamped. Before layout getHeight() is 0, so the height is computed again
        // from the last progress once the view has been sized.
        this.accentProgress = progress;
        this.accentHeight = (int) ((getHeight() - accentMinHeight) * progress + (float) accentMinHeight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (accentProgress != null) {
            setAccentHeight(accentProgress);
        }
    }

    public void setIcon(@DrawableRes int iconResourceId) {
        // -1 is the fallback from the icon attribute, so a missing icon leaves the inflated image
        // unchanged.
        if (iconView == null || iconResourceId == -1) {
            return;
        }
        iconView.setImageResource(iconResourceId);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN sets the pressed state, and nothing here clears it. Returning false
            // lets the event continue to the view's other handlers.
            setPressed(true);
        }
        return false;
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        accentPaint.setColor(accentColor);
        // The bar is drawn before super.dispatchDraw, so the icon and title paint over it. With
        // height 48 and accentHeight 4, the rectangle spans y 44 to 48 across the full width.
        canvas.drawRect(0, height - accentHeight, width, height, accentPaint);
        super.dispatchDraw(canvas);
    }
}
