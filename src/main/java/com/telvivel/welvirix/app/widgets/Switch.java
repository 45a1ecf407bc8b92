/*
 * Renders an on/off switch as a thumb image that slides over a track image. The track is shifted
 * along with the thumb and cut to shape by a mask bitmap. Touch events drag the thumb, and lifting
 * the finger calls performClick. The click handler then picks the new state, from the drag
 * position or by toggling, and stores it in checkedState. Setting checkedState posts a main-thread
 * update that snaps the thumb to an end and redraws the track, while the change callback fires
 * only when the state actually flips. Accessibility events and node info describe the view as a
 * checkable platform switch with an on or off label.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppStyleables;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.functions.Action1;

public class Switch extends LinearLayout {

    /**
     * Picks the track image: the value is handed to setStyle, where 0 loads the dark track and 1
     * the appliance track.
     */
    public enum Style {
        DARK(0),
        LIGHT(1);

        private final int value;

        Style(final int newValue) {
            value = newValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Class name reported to accessibility services so the view is announced as a standard switch.
     */
    private static final String CLASS_NAME = "android.widget.Switch";

    private int styleIndex;
    private Action1<Boolean> switchChangedAction;
    /**
     * Null values are dropped. The stored value changes at once, so get() returns the new state
     * right away. The thumb move and the selected flag are applied later on the main looper, which
     * lets set be called from any thread.
     */
    public final BaseProperty<Boolean> checkedState = new ValueProperty<Boolean>(false) {

        @Override
        public void set(final Boolean value) {
            if (value != null) {
                super.set(value);

                new Handler(Looper.getMainLooper()).post(this::notifyChanged);
            }
        }

        private void notifyChanged() {
            applyChecked(Switch.this, get());
            Switch.this.setSelected(get());
        }
    };

    /**
     * Mutable track image loaded by setStyle, drawn shifted by getHorizontalOffset on every
     * redraw.
     */
    private Bitmap trackBitmap;
    /**
     * Output bitmap of the mask's size, reused by each drawTrack and handed to trackView; its
     * width minus the thumb width bounds the thumb's travel.
     */
    private Bitmap resultBitmap;
    private ImageView trackView;
    private Bitmap maskBitmap;
    private ImageView thumbView;
    /**
     * Thumb translation captured at the start of each touch event; handleClick reads it to decide
     * the state after a drag.
     */
    private float thumbTranslationX;
    /**
     * Set once a move passes the touch slop, and cleared by handleClick or ACTION_CANCEL; while
     * set, every later move drags the thumb.
     */
    private boolean dragging;

    /**
     * Starts as the system slop and is replaced by a tenth of the track view's width whenever
     * layout changes bounds.
     */
    private int touchSlop;
    /**
     * Movement since the last handled position; once a drag starts, touchDownX is reset on each
     * move, so deltas are incremental.
     */
    float deltaX;
    float touchDownX;

    public Switch(final Context context) {
        super(context);

        initView(null, null, null);
    }

    /**
     * For use from code: the style picks the track when no XML attributes are given.
     */
    public Switch(final Context context, final Style style) {
        super(context);

        initView(style, null, null);
    }

    public Switch(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        initView(null, attrs, null);
    }

    public Switch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        initView(null, attrs, defStyle);
    }

    private static void applyChecked(final Switch switchView, final boolean checked) {
        switchView.setThumbPosition(checked);
    }

    // Draws the shifted track and cuts it to the switch shape using the mask.
    private void drawTrack(final float horizontalOffset) {
        final Canvas canvas = new Canvas(resultBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn track only where the mask is opaque, scaling its alpha by
        // the mask's.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(trackBitmap, horizontalOffset, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);

        paint.setXfermode(null);
        trackView.setImageBitmap(resultBitmap);
    }

    private void initView(final Style style, final AttributeSet set, final Integer defStyle) {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // XML attributes take priority over defStyle, and an attribute value overrides the Style
        // argument; with none of these, styleIndex keeps its default 0, the dark track.
        TypedArray typedArray = null;
        if (set != null) {
            typedArray = getContext().obtainStyledAttributes(set, AppStyleables.Styleables.Switch);
        } else if (defStyle != null) {
            // Here defStyle is used as a style resource id to read the same attribute.
            typedArray = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.Switch);
        }

        if (typedArray != null) {
            // Attribute index 0 holds the style, or 0 if it is absent. setStyle loads nothing for
            // any value other than 0 or 1.
            styleIndex = typedArray.getInt(0, 0);
        } else if (style != null) {
            styleIndex = style.getValue();
        }

        if (typedArray != null) {
            typedArray.recycle();
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates the track and thumb children into this layout; the lookups below depend on
        // their ids.
        inflater.inflate(R.layout.widgets_switch, this);

        trackView = (ImageView) findViewById(R.id.widgets_switch_track);
        thumbView = (ImageView) findViewById(R.id.widgets_switch_thumb);
        thumbView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.switch2_thumb, getContext().getTheme()));

        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch2_mask);
        resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        setStyle(styleIndex);

        // The touch listener returns true for every event, so the view's own click detection never
        // runs. Clicks arrive only through the performClick call on ACTION_UP or from outside
        // callers such as accessibility.
        setOnTouchListener((v, motionEvent) -> handleTouch(v, motionEvent));

        setOnClickListener(v -> handleClick(v));
    }

    private boolean handleTouch(View v, MotionEvent motionEvent) {
        // Events are still consumed while disabled, so nothing reaches the click path.
        if (!this.isEnabled()) {
            return true;
        }

        // Captured before the switch so that ACTION_UP sees the position left by the last move.
        thumbTranslationX = thumbView.getTranslationX();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = motionEvent.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = motionEvent.getRawX() - touchDownX;

                // Example with slop 12: a 5px move does nothing, while a 15px move drags by 15 and
                // sets dragging, after which even 1px moves drag.
                if (Math.abs(deltaX) > touchSlop || dragging) {
                    moveThumb(deltaX);
                    touchDownX = motionEvent.getRawX();
                    dragging = true;
                    // Stops a scrolling parent from taking over the gesture once a drag has
                    // started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_UP:
                performClick();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    private void handleClick(View v) {
        // Example: mask width 100 and thumb width 40 give a travel of 60. A thumb released at 36
        // is at 60%, so after a drag the switch ends up on; without a drag the state simply
        // toggles.
        final float maxTranslation = resultBitmap.getWidth() - thumbView.getWidth();
        final float percentage = (thumbTranslationX / maxTranslation) * 100f;
        final boolean wasChecked = checkedState.get();
        final boolean nowChecked = dragging ? percentage > 50 : !wasChecked;

        dragging = false;

        checkedState.set(nowChecked);

        // The callback runs only on a real change. A drag released on the side it started calls
        // nothing, though the posted update still snaps the thumb back.
        if (switchChangedAction != null && wasChecked != nowChecked) {
            switchChangedAction.call(nowChecked);
        }

        // checkedState already holds the new value here, so the event filled in by
        // onInitializeAccessibilityEvent reports it.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    /**
     * Centres the track on the thumb's centre, then at either end pushes it a further half thumb
     * width. Example with thumb 40, track 200 and mask 100: at translation 0 the offset is 20 -
     * 100 - 20 = -100; at the end (60) it is 20 + 60 - 100 + 20 = 0. The integer halves truncate
     * odd widths.
     */
    private float getHorizontalOffset() {
        float offset = (thumbView.getWidth() / 2 + thumbView.getTranslationX()) - trackBitmap.getWidth() / 2;
        if (thumbView.getTranslationX() == 0) {
            offset -= thumbView.getWidth() / 2;
        } else if (thumbView.getTranslationX() >= maskBitmap.getWidth() - thumbView.getWidth()) {
            offset += thumbView.getWidth() / 2;
        }

        return offset;
    }

    private String getStateText() {
        return getResources().getString(checkedState.get() ? R.string.switch_on_label : R.string.switch_off_label);
    }

    private void moveThumb(final float delta) {
        final float maxTranslation = resultBitmap.getWidth() - thumbView.getWidth();
        // The current translation and the delta are truncated to ints before adding, then clamped
        // to 0..travel; for example 10.7 + 5.9 becomes 15.
        thumbView.setTranslationX(Math.max(0, Math.min(maxTranslation, (int) thumbView.getTranslationX() + (int) delta)));

        drawTrack(getHorizontalOffset());
    }

    private void loadDarkTrack() {
        final Bitmap srcImage = BitmapFactory.decodeResource(getResources(), R.drawable.switch2_track_dark);
        // A mutable copy is kept and the decoded source is recycled.
        trackBitmap = srcImage.copy(srcImage.getConfig(), true);
        srcImage.recycle();
    }

    private void loadApplianceTrack() {
        final Bitmap srcImage = BitmapFactory.decodeResource(getResources(), R.drawable.switch2_track_appliance);
        trackBitmap = srcImage.copy(srcImage.getConfig(), true);
        srcImage.recycle();
    }

    private void setThumbPosition(final boolean checked) {
        final float maxTranslation = resultBitmap.getWidth() - thumbView.getWidth();
        // Unchecked is translation 0 and checked is the full travel; the track is redrawn to
        // match.
        final float newThumbPosition = !checked ? 0 : maxTranslation;

        thumbView.setTranslationX(newThumbPosition);
        drawTrack(getHorizontalOffset());
    }

    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setChecked(checkedState.get());
        event.setClassName(CLASS_NAME);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // notifyChanged mirrors the checked state into the selected flag; clearing that flag here
        // leaves only the checked state for accessibility.
        info.setSelected(false);
        info.setCheckable(true);
        info.setChecked(checkedState.get());
        info.setClassName(CLASS_NAME);

        // Any existing text gets the localized on or off label appended after a space.
        final CharSequence switchText = info.getText();
        if (TextUtils.isEmpty(switchText)) {
            info.setText(getStateText());
        } else {
            info.setText(switchText + " " + getStateText());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Sizes are known only after layout, so the slop and the thumb's end position are
        // recomputed when bounds change.
        if (changed) {
            touchSlop = trackView.getWidth() / 10 ;
            setThumbPosition(checkedState.get());
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {

        super.setEnabled(enabled);
        // A disabled switch is drawn at 40% opacity, and handleTouch then ignores input.
        setAlpha(enabled ? 1f : 0.4f);
    }

    public void setSwitchChangedAction(final Action1<Boolean> onSwitchChangedAction) {
        this.switchChangedAction = onSwitchChangedAction;
    }

    public void setStyle(Style style) {
        setStyle(style.getValue());
    }

    private void setStyle(int style) {
        switch (style) {
            case 0:
                loadDarkTrack();
                break;
            case 1:
                loadApplianceTrack();
                break;
        }
    }

}
