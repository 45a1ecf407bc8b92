/*
 * Draws a hue ring with a rotating pointer and a centre disc filled with the chosen colour, and
 * lets a finger drag the hue around the ring. Hue comes from the pointed-colour property, and
 * saturation and brightness come from two float properties. These three inputs are combined,
 * throttled onto the main thread and turned into the centre colour. A centre colour set from
 * outside flows back the other way through applyColor, unless a drag is in progress. Sizes
 * computed in onMeasure must exist before onDraw and touch handling use them.
 */
package com.telvivel.welvirix.app.widgets.color_picker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.util.ColorUtils;
import com.telvivel.welvirix.app.utils.FloatUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import app.properties.AccessorProperty;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.bindings.android.ViewEnabledBinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

/**
 * The ColorPicker view is a circular interactive colour picker view.
 */
public class ColorPicker extends View {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ColorPicker.class);
  /**
   * Seven stops for the ring's sweep gradient and for angleToColor; the first and last are both
   * red, so the colour wraps without a seam at the top.
   */
  static final int[] GRADIENT_COLORS = new int[] {
          0xFFFF0000, // red
          0xFFFFFF00, // yellow
          0xFF00FF00, // green
          0xFF00FFFF, // cyan
          0xFF0000FF, // blue
          0xFFFF00FF, // magenta
          0xFFFF0000  // red again to close gradient
  };
  /**
   * Degrees the sweep gradient is rotated by, moving its start from the positive x axis to the top
   * of the ring, where hue angle zero lies.
   */
  protected final static double START_ANGLE = 270;
  private final ResourceHelper styleHelper = AppBootstrapper.getInstance().getAppVersionProvider();
  private int wheelRadius;
  private int baseWheelRadius; // wheel radius as read from the attributes, used to scale the center radius on measure.
  private int centerRadius;
  private int baseCenterRadius; // center radius as read from the attributes, scaled with the wheel radius on measure.
  private int pointerRadius;
  /**
   * Touch angle of the previous event, in radians clockwise from the top; each move adds only the
   * difference to hueAngle.
   */
  private double previousAngle;
  /**
   * Scratch arrays reused by combineHsv, so hsvResult is the same array object on every emission
   * and its values are overwritten each time.
   */
  protected final float[] hsvBuffer = new float[3];
  protected final float[] hsvResult = new float[3];
  private final RectF wheelBounds = new RectF();
  private final RectF centerBounds = new RectF();
  /**
   * Pointer and shadow bitmaps keyed by drawable id; onMeasure derives the ring radius from the
   * pointer bitmap's width.
   */
  private final Map<Integer, Bitmap> bitmaps = new HashMap<>();
  private final Matrix rotationMatrix = new Matrix();
  private final Point center = new Point();
  /**
   * Half the measured side, used to move the canvas origin to the view centre.
   */
  private float centerOffset;
  /**
   * Current hue in radians, clockwise from the top; it may be negative after a drag across the
   * top, which angleToColor tolerates.
   */
  private float hueAngle;
  private int orbitRadius;
  /**
   * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, incoming saturation,
   * brightness and centre colour do not overwrite the local state.
   */
  private boolean dragging = false;
  private final ViewEnabledBinder disposables = new LoggingBinder();
  private Paint wheelPaint;
  private Paint pointPaint;
  private Paint centerPaint;
  private Paint borderPaint;
  /**
   * Reused output of angleToPosition, relative to the canvas origin.
   */
  final float[] pointerPosition = new float[2];
  private Float saturationValue = 1f;
  /**
   * Backed by saturationValue; set writes through setSaturation only when FloatUtils.equalFloats
   * reports a different value, so repeated values do not re-emit.
   */
  private final AccessorProperty<Float> saturationSubject = new AccessorProperty<Float>(this::getSaturationValue, this::setSaturation) {
    @Override
    public void set(final Float value) {
      if (!FloatUtils.equalFloats(value, super.get())) {
        super.set(value);
      }
    }
  };
  private Float brightnessValue = 1f;
  private final AccessorProperty<Float> brightnessSubject = new AccessorProperty<Float>(this::getBrightnessValue, this::setBrightness) {
    @Override
    public void set(final Float value) {
      if (!FloatUtils.equalFloats(value, super.get())) {
        super.set(value);
      }
    }
  };
  private Integer pointedColorValue = 0xFFFF0000;
  private final AccessorProperty<Integer> pointedColorSubject = new AccessorProperty<Integer>(this::getPointedColorValue, this::setPointedColor) {
    @Override
    public void set(final Integer color) {
      if (!ObjectUtils.isEqual(color, this.get())) {
        super.set(color);
      }
    }
  };
  /**
   * Holds the displayed centre colour; set ignores null and equal values, and otherwise repaints
   * the centre disc and redraws the view.
   */
  private BaseProperty<Integer> centerColorSubject = new ValueProperty<Integer>(pointedColorValue) {
    @Override
    public void set(final Integer value) {
      if (value != null && !ObjectUtils.isEqual(value, this.get())) {
        centerPaint.setColor(value);
        super.set(value);
        ColorPicker.this.invalidate();
      }
    }
  };

  public ColorPicker(final Context context) {
    super(context);
    initialize(null, 0);
  }

  public ColorPicker(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initialize(attrs, 0);
  }

  public ColorPicker(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    initialize(attrs, defStyle);
  }

  /**
   * Emits whenever any of the three inputs changes, once each has a value; consecutive duplicates
   * of each input are dropped first.
   */
  @NonNull
  private Observable<float[]> getHSVValueObservable() {
    return Observable.combineLatest(
        pointedColorSubject.observe().distinctUntilChanged().onBackpressureBuffer(),
        saturationSubject.observe().distinctUntilChanged().onBackpressureBuffer(),
        brightnessSubject.observe().distinctUntilChanged().onBackpressureBuffer(), this::combineHsv);
  }

  /**
   * Linear step between two channel values; with 255, 0 and 0.5 it gives 255 + round(-127.5) =
   * 128.
   */
  private int interpolate(final int color1, final int color2, final float amount) {
    return color1 + Math.round(amount * (color2 - color1));
  }

  /**
   * Maps radians clockwise from the top to a colour along GRADIENT_COLORS. Negative angles are
   * moved up by a full turn, and any angle at or beyond a full turn gives the last stop. Example:
   * π/2 gives unit 0.25 and p 1.5, so the result lies halfway between yellow and green,
   * 0xFF80FF00.
   */
  private int angleToColor(final float angle) {
    float unit = (float) (angle / (2 * Math.PI));
    if (unit < 0) {
      unit += 1;
    }

    if (unit <= 0) {
      return GRADIENT_COLORS[0];
    }
    if (unit >= 1) {
      return GRADIENT_COLORS[GRADIENT_COLORS.length - 1];
    }

    final float p = unit * (GRADIENT_COLORS.length - 1);
    final int i = (int) p;
    final float alpha = p - i;

    final int c0 = GRADIENT_COLORS[i];
    final int c1 = GRADIENT_COLORS[i + 1];
    final int a = interpolate(Color.alpha(c0), Color.alpha(c1), alpha);
    final int r = interpolate(Color.red(c0), Color.red(c1), alpha);
    final int g = interpolate(Color.green(c0), Color.green(c1), alpha);
    final int b = interpolate(Color.blue(c0), Color.blue(c1), alpha);
    return Color.argb(a, r, g, b);
  }

  /**
   * Writes the point at orbitRadius for an angle measured from the positive x axis.
   */
  private void angleToPosition(final float angle, final float[] low) {
    low[0] = (float) (orbitRadius * Math.cos(angle));
    low[1] = (float) (orbitRadius * Math.sin(angle));
  }

  /**
   * Takes the ring state from an outside colour. The hue is rounded to a whole degree, and the
   * pointed colour is rebuilt from the gradient at that angle, while saturation and value are
   * stored as given. The fields are written directly, skipping both the setters' drag check and
   * the equality check in the set overrides. Each property is then refreshed.
   */
  private void applyColor(final int color) {
    final float[] hsv = new float[3];
    ColorUtils.colorToHsv(color, hsv);
    hueAngle = (float) Math.toRadians(Math.round(hsv[0]));
    pointedColorValue = angleToColor(hueAngle);
    pointPaint.setColor(pointedColorValue);
    saturationValue = hsv[1];
    brightnessValue = hsv[2];
    pointedColorSubject.refresh();
    saturationSubject.refresh();
    brightnessSubject.refresh();
  }

  /**
   * Reads four sizes from the styled attributes, falling back to dimension resources, then builds
   * the paints and bitmaps before subscribing.
   */
  private void initialize(final AttributeSet attrs, final int defStyle) {
    final TypedArray a = getContext().obtainStyledAttributes(attrs,
        AppStyleables.Styleables.ColorPicker, defStyle, 0);

    final Resources res = getContext().getResources();
    final int wheelThickness = a.getDimensionPixelSize(5,
        res.getDimensionPixelSize(R.dimen.color_wheel_thickness));
    baseWheelRadius = wheelRadius = a.getDimensionPixelSize(4,
        res.getDimensionPixelSize(R.dimen.color_wheel_radius));
    baseCenterRadius = centerRadius = a.getDimensionPixelSize(1,
        res.getDimensionPixelSize(R.dimen.color_center_radius));
    pointerRadius = a.getDimensionPixelSize(3,
        res.getDimensionPixelSize(R.dimen.color_pointer_radius));

    // The typed array must be recycled once all attributes are read.
    a.recycle();

    // The gradient is centred on the origin, which onDraw moves to the view centre.
    final Shader shader = new SweepGradient(0f, 0f, GRADIENT_COLORS, null);
    final Matrix matrix = new Matrix();
    matrix.preRotate((float) START_ANGLE, 0f, 0f);
    shader.setLocalMatrix(matrix);

    wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    wheelPaint.setShader(shader);
    wheelPaint.setStyle(Paint.Style.STROKE);
    wheelPaint.setStrokeWidth(wheelThickness);

    pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointPaint.setColor(angleToColor(hueAngle));

    centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    centerPaint.setColor(angleToColor(hueAngle));
    centerPaint.setStyle(Paint.Style.FILL);

    centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    centerPaint.setColor(angleToColor(hueAngle));
    centerPaint.setStyle(Paint.Style.FILL);

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(styleHelper.getThemeColor(R.attr.surfaceCellBorderColor));
    borderPaint.setStyle(Paint.Style.STROKE);

    // hueAngle is still zero here, so this is red, matching the pointed colour's initial value.
    pointedColorSubject.set(angleToColor(hueAngle));

    final Bitmap pointer = BitmapFactory.decodeResource(getResources(), R.drawable.circular_slider_pointer);
    bitmaps.put(R.drawable.circular_slider_pointer, pointer);
    final Bitmap shadow = BitmapFactory.decodeResource(getResources(), R.drawable.circular_slider_shadow);
    bitmaps.put(R.drawable.circular_slider_shadow, shadow);
    // Subscribed last, since the callbacks touch pointPaint and centerPaint.
    subscribeObservables();
  }

  private void subscribeObservables() {
    // throttleLast keeps only the newest HSV within each 5 ms window. applyHsv runs on the main
    // thread because it changes a paint and invalidates the view.
    disposables.subscribeBinding(getHSVValueObservable()
        .throttleLast(5L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .onBackpressureBuffer(), this::applyHsv);
    disposables.subscribeBinding(centerColorSubject.observe().distinctUntilChanged(), this::onCenterColorChanged);
  }

  /**
   * Keeps only the hue of the pointed colour and replaces saturation and value with the two float
   * inputs.
   */
  private float[] combineHsv(final Integer c, final Float s, final Float v) {
    ColorUtils.colorToHsv(c, hsvBuffer);
    hsvResult[0] = hsvBuffer[0];
    hsvResult[1] = s;
    hsvResult[2] = v;
    return hsvResult;
  }

  /**
   * Converts the combined HSV to a colour and pushes it to the centre colour; if the conversion
   * fails, the failure is logged and the old colour stays.
   */
  private void applyHsv(final float[] hsv) {
    try {
      final int color = ColorUtils.hsvToColor(hsv);
      if (!ObjectUtils.isEqual(color, centerColorSubject.get())) {
        centerColorSubject.set(color);
      }
    } catch (final Exception e) {
      LOG.info("Error while changing the color: {}", e.getMessage());
    }
  }

  /**
   * An outside centre colour re-seeds hue, saturation and brightness. This is skipped during a
   * drag, so the rounded hue from applyColor cannot pull the pointer away from the finger.
   */
  private void onCenterColorChanged(final Integer color) {
    if (!dragging) {
      applyColor(color);
    }
  }

  private Float getSaturationValue() {
    return saturationValue;
  }

  private Float getBrightnessValue() {
    return brightnessValue;
  }

  private Integer getPointedColorValue() {
    return pointedColorValue;
  }

  public BaseProperty<Float> getBrightness() {
    return brightnessSubject;
  }

  public BaseProperty<Integer> getCenterColor() {
    return centerColorSubject;
  }

  public ReadableProperty<Integer> getPointedColor() {
    return pointedColorSubject;
  }

  public BaseProperty<Float> getSaturation() {
    return saturationSubject;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    // All drawing below uses the view centre as origin.
    canvas.translate(centerOffset, centerOffset);
    // Border ring just outside the gradient ring.
    canvas.drawCircle(0, 0, wheelRadius + styleHelper.toPixels(6), borderPaint);
    canvas.drawOval(wheelBounds, wheelPaint);

    Bitmap bitmap = bitmaps.get(R.drawable.circular_slider_shadow);
    canvas.drawBitmap(bitmaps.get(R.drawable.circular_slider_shadow),
            -bitmap.getWidth() / 2f,
            -bitmap.getHeight() / 2f,
            null);

    bitmap = bitmaps.get(R.drawable.circular_slider_pointer);
    // Rotates the pointer bitmap about its own centre by the hue in degrees, then shifts it so
    // that centre lands on the origin.
    rotationMatrix.setRotate((float) Math.toDegrees(hueAngle), bitmap.getWidth() / 2f,
        bitmap.getHeight() / 2f);
    rotationMatrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);

    canvas.drawBitmap(bitmaps.get(R.drawable.circular_slider_pointer), rotationMatrix, null);

    // Hue angle is measured from the top, the position from the positive x axis.
    angleToPosition((float) (hueAngle + -Math.PI / 2), pointerPosition);
    canvas.drawCircle(pointerPosition[0], pointerPosition[1], pointerRadius, pointPaint);

    // Draws the filled centre disc first, then its outline with the border paint.
    canvas.drawArc(centerBounds, 0, 360, true, centerPaint);
    canvas.drawArc(centerBounds, 0, 360, true, borderPaint);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // The preferred size is slightly larger than the base wheel radius.
    final double MINIMUM_TO_CALCULATED_SIZE_RATIO = 1.05;
    // Preferred side, e.g. a base radius of 200 px gives 210.
    int width = (int) (baseWheelRadius * MINIMUM_TO_CALCULATED_SIZE_RATIO);

    int desiredHeight = width;

    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    if (widthMode == MeasureSpec.EXACTLY) {
      // parent is telling us exactly what our view's width should be
      width = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      // parent sets an upper limit on width
      // we must not exceed this upper limit, but otherwise stay flexible
      width = Math.min(width, widthSize);
    }

    if (heightMode == MeasureSpec.EXACTLY) {
      desiredHeight = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      desiredHeight = Math.min(desiredHeight, heightSize);
    }

    // The smaller of the two resolved sides is used for both, keeping the view square.
    width = Math.min(width, desiredHeight);
    desiredHeight = width;

    // MUST call this function to store the measured width and height values
    // before the onDraw() method is called.
    setMeasuredDimension(width, desiredHeight);

    centerOffset = width * 0.5f;

    // The ring radius follows the pointer bitmap, half its width less a border margin, not the
    // attribute value.
    wheelRadius = bitmaps.get(R.drawable.circular_slider_pointer).getWidth() / 2 - styleHelper.toPixels(6);
    // The pointer dot orbits at 93% of the ring radius.
    orbitRadius = (int) (wheelRadius * 0.93);

    wheelBounds.set(-wheelRadius, -wheelRadius, wheelRadius, wheelRadius);

    // Scales the centre radius with the ring; e.g. base centre 60, base wheel 200 and ring 150
    // give 45. The check avoids a division by zero.
    if (baseWheelRadius != 0) {
      centerRadius = (int) (baseCenterRadius * ((float) wheelRadius / baseWheelRadius));
    }
    // With a centre radius of 45 this gives 6.
    pointerRadius = (int) (centerRadius * 0.14);
    centerBounds.set(-centerRadius, -centerRadius, centerRadius, centerRadius);

    // Touch angles are measured around this point.
    center.set(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    getParent().requestDisallowInterceptTouchEvent(true);
    final float x = event.getX();
    final float y = event.getY();
    // Angle of the touch, clockwise from the top: a touch right of centre gives π/2 and one below
    // gives π. Negative results get a full turn added, so the range is 0 to 2π.
    final double angle = Math.atan2((x - center.x), center.y - y);
    final double increment = angle < 0 ? (2 * Math.PI) : 0;
    final double currentAngle = angle + increment;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Start dragging.
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        // Check if the user is dragging around the ring
        if (dragging) {
          // Only the change since the last event is applied, so the pointer does not jump to the
          // finger. Crossing the top from 6.2 to 0.1 gives a delta of -6.1, which is the same
          // small clockwise step less a full turn. The modulo may leave hueAngle negative.
          final double delta = currentAngle - previousAngle;
          hueAngle += delta;
          hueAngle = (float) (hueAngle % (2 * Math.PI));
          pointedColorSubject.set(angleToColor(hueAngle));
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        break;
    }
    // Updated on every action, so the first move is measured from the press position.
    previousAngle = currentAngle;
    // Consumes every event, so this view keeps the whole gesture.
    return true;
  }

  /**
   * Ignored while dragging, like setSaturation.
   */
  protected void setBrightness(final Float value) {
    if (!dragging) {
      brightnessValue = value;
      invalidate();
    }
  }

  /**
   * Applied even while dragging, since the drag itself sets the pointed colour.
   */
  protected void setPointedColor(final Integer value) {
    pointPaint.setColor(value);
    pointedColorValue = value;
    invalidate();
  }

  protected void setSaturation(final Float value) {
    if (!dragging) {
      saturationValue = value;
      invalidate();
    }
  }

}
