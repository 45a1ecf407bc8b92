/*
 * Draws a horizontal gradient track whose filled part grows from the left edge up to a selection
 * position between 0 and 1, and builds one text label per option under it. Assigning options
 * computes an equal step between stops, then rebuilds stops, labels and dividers, applies the
 * enabled list and the current selection, and lays the labels out. On tablets the labels sit in
 * one row, each shifted under its stop after measuring, and dragging across the view moves the
 * position and snaps to the nearest enabled stop on release. On phones the labels are stacked in a
 * scrolling list with dividers and are selected by click. Selecting a label recolors it, stores
 * the choice in selectedOption and animates the position to its stop.
 */
package com.telvivel.welvirix.app.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws a color gradient bar and lets the user select one of the given options.
 * Shows the option labels below the color bar and updates the selected option.
 */
public class GradientColorView extends RelativeLayout {
  private static final Logger LOG = LoggerFactory.getLogger(GradientColorView.class);
  private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

  /**
   * Sizes in dp, converted to pixels in init: track height, indicator bar width and indicator bar
   * height.
   */
  private static final int DEFAULT_TOP_DP = 6;
  private static final int DEFAULT_LINE_DP = 1;
  private static final int DEFAULT_INDICATOR_DP = 16;

  /**
   * Reused on each draw to stretch the unit-wide gradients across the current track width.
   */
  private final Matrix gradientMatrix = new Matrix();
  private final Paint trackPaint = new Paint();
  private final Paint highlightPaint = new Paint();
  /**
   * One animator shared by every selection change; animateTo cancels and reconfigures it, so only
   * one transition runs at a time.
   */
  private final ValueAnimator animator = new ValueAnimator();

  /**
   * Stop of each option on the 0..1 scale, index-aligned with labels and dividers, which are all
   * filled in option order.
   */
  private final List<Float> stopPositions = CollectionUtils.listOf(new Float[0]);
  private final List<TextView> labels = CollectionUtils.listOf(new TextView[0]);
  private final List<View> dividers = CollectionUtils.listOf(new View[0]);
  private ScrollView scrollView;
  private LinearLayout listLayout;

  private ColorStateList textColor;
  private LinearGradient trackGradient;
  private LinearGradient highlightGradient;
  private int selectedColor;
  /**
   * Track height in pixels; inline labels and the scroll list start below it.
   */
  private float topOffset;
  /**
   * Empty space left and right of the track; set to 0 on phones when the scroll list is laid out.
   */
  private float horizontalPadding;
  private float indicatorWidth;
  private float indicatorHeight;

  private float position;                     // position of the selected option on a scale between 0 and 1
  private float stepSize;                     // distance between two neighbouring options on that scale

  public GradientColorView(Context context) {
    super(context);
    init();
  }

  public GradientColorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public GradientColorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Runs after the field initializers, so resources is already set; both gradients run from blue
   * to red over a unit width and are stretched at draw time.
   */
  private void init() {
    horizontalPadding = resources.getDimension(R.dimen.space_xl);
    // A ViewGroup skips onDraw unless this is turned off, so the track would never be painted.
    setWillNotDraw(false);
    textColor = resources.getColorStateList(R.color.blue2_text_selector);
    // The background track is drawn at half opacity, 127 of 255.
    highlightPaint.setAlpha(127);
    selectedColor = getResources().getColor(R.color.hc_blue);
    trackGradient = new LinearGradient(0, 0, 1, 0, getResources().getColor(R.color.hc_blue), getResources().getColor(R.color.red1), Shader.TileMode.CLAMP);
    highlightGradient = new LinearGradient(0, 0, 1, 0, getResources().getColor(R.color.hc_blue), getResources().getColor(R.color.red1), Shader.TileMode.CLAMP);
    setBackgroundColor(resources.getColor(R.color.clear));

    // Drag input is wired only on tablets, matching the indicator drawn in onDraw and the tags set
    // in positionLabels.
    if(DeviceInfo.isTablet(getContext())){
      setOnTouchListener(new TouchHandler());
    }
    topOffset = resources.toPixels(DEFAULT_TOP_DP);
    indicatorWidth = resources.toPixels(DEFAULT_LINE_DP);
    indicatorHeight = resources.toPixels(DEFAULT_INDICATOR_DP);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawTrack(canvas);
    if(DeviceInfo.isTablet(getContext())) {
      drawIndicator(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Label translations depend on measured widths, so they are recomputed after each measure
    // pass.
    if(DeviceInfo.isTablet(getContext())) {
      if (!labels.isEmpty()) {
        positionLabels();
      }
    }
  }

  public void setTextColor(ColorStateList textColor) {
    // Existing labels pick the new color up the next time they are deselected or rebuilt.
    this.textColor = textColor;
    invalidate();
  }

  private void drawTrack(Canvas canvas) {
    // Scales the gradients' 0..1 span to the track width; width 500 and padding 50 give a factor
    // of 400.
    gradientMatrix.setScale(getWidth() - (horizontalPadding + horizontalPadding), 1);

    highlightGradient.setLocalMatrix(gradientMatrix);
    highlightPaint.setShader(highlightGradient);

    trackGradient.setLocalMatrix(gradientMatrix);
    trackPaint.setShader(trackGradient);

    // Whole track at half opacity first, then the opaque filled part from the left edge to
    // position; with the numbers above and position 0.5 the fill ends at x 250.
    canvas.drawRect(horizontalPadding, 0, getWidth()-horizontalPadding, topOffset, highlightPaint);
    canvas.drawRect(horizontalPadding, 0, horizontalPadding+((getWidth()-horizontalPadding*2)*position), topOffset, trackPaint);
  }

  private void drawIndicator(Canvas canvas) {
    // A bar indicatorWidth wide centered on the current position and indicatorHeight tall, drawn
    // with the same gradient paint as the fill.
    canvas.drawRect(horizontalPadding+(getWidth()-horizontalPadding*2)*position-indicatorWidth/2,0,horizontalPadding+(getWidth()-horizontalPadding*2)*position+indicatorWidth/2,indicatorHeight, trackPaint);
  }

  private void refreshAll() {
    // Order matters: stops must exist before the selection can animate to one, and labels must
    // exist before enabled states and selection are applied to them.
    buildStopPositions();
    buildLabels();
    updateEnabledStates();
    setSelectedTextView(selectedOption.get());
    layoutLabels();
  }

  private void buildStopPositions() {
    stopPositions.clear();
    for (int i = 0; i < options.get().size(); i++) {
      // Three options give stepSize 0.5 and stops 0, 0.5 and 1.
      stopPositions.add(i * stepSize);
    }
  }

  private void buildLabels() {
    labels.clear();
    dividers.clear();

    for (final String option : options.get()) {

      TextView textView = new TextView(getContext());
      textView.setTextAppearance(getContext(), R.style.font_roboto_light_15);
      textView.setText(option);
      textView.setTextColor(textColor);
      if(DeviceInfo.isPhone(getContext())) {
        textView.setOnClickListener(view -> setSelectedTextView(option));
      }else{
        // Tablet labels select on ACTION_UP and return false for other actions, so the touch is
        // not claimed before release.
        textView.setOnTouchListener((view,event)->{
          int action = event.getAction();
          boolean touchProcessed = false;
          if(action == MotionEvent.ACTION_UP){
            setSelectedTextView(option);
            touchProcessed = true;
          }
          return touchProcessed;
        });
      }
      textView.setHeight(resources.toPixels(48));
      textView.setMinWidth(resources.toPixels(60));

      labels.add(textView);

      // One divider per label keeps the lists index-aligned for updateEnabledStates and the scroll
      // layout.
      View divider = new View(getContext());
      divider.setBackgroundColor(resources.getColor(R.color.gray3));
      dividers.add(divider);
    }
  }

  private void layoutLabels() {
    if(DeviceInfo.isPhone(getContext())) {
      layoutLabelsInScroll();
    }else{
      layoutLabelsInline();
    }
  }

  /**
   * Positions each label below its stop position and stores that position as the label's tag.
   */
  private void positionLabels() {
    if(DeviceInfo.isTablet(getContext())) {
      for (int i = 0; i < labels.size(); i++) {
        float stopPosition = stopPositions.get(i);

        TextView label = labels.get(i);

        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // snapToNearest reads this tag, so dragging can only snap once a measure pass has run.
        label.setTag(stopPosition);
        // center label on stop position
        float translation = horizontalPadding + (stopPosition * (getMeasuredWidth() - (horizontalPadding * 2))) - (label.getMeasuredWidth() / 2);

        // Example: measured width 500, padding 50, stop 0.5 and label width 60 give 50 + 200 - 30
        // = 220.
        label.setTranslationX(translation);
      }
    }
  }

  /**
   * Uses relativ layout to place options beneath it in one line.
   */
  private void layoutLabelsInline() {
    // Clears every child, then adds all labels at the left edge just below the track; their
    // horizontal place comes only from positionLabels.
    removeAllViews();
    for (TextView textView : labels) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.topMargin=(int) (topOffset+resources.getDimension(R.dimen.space_m));
      addView(textView, params);
    }
  }

  /**
   * Uses a scrollview and linear layout to show the options for the gradient view
   * under the hood.
   */
  private void layoutLabelsInScroll() {
    // Lets the track span the full width on phones.
    horizontalPadding = 0;
    // The scroll view and list are created once and reused across option changes; only the list
    // contents are replaced.
    if (scrollView == null) {
      scrollView = new ScrollView(getContext());
      scrollView.setBackgroundColor(resources.getColor(R.color.clear));
      LayoutParams scrollViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      scrollViewLayoutParams.topMargin = (int) (topOffset + resources.getDimension(R.dimen.space_m));

      addView(scrollView, scrollViewLayoutParams);
    }

    if (listLayout == null) {
      listLayout = new LinearLayout(getContext());
      listLayout.setOrientation(LinearLayout.VERTICAL);
      listLayout.setBackgroundColor(resources.getColor(R.color.clear));

      scrollView.addView(listLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    listLayout.removeAllViews();
    for (int i = 0; i < labels.size(); i++) {
      TextView textView = labels.get(i);
      textView.setGravity(Gravity.CENTER_VERTICAL);
      textView.setTextAppearance(getContext(), R.style.font_roboto_light_15);
      listLayout.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

      View divider = dividers.get(i);
      // Each label is followed by its divider, 1 dp tall.
      listLayout.addView(divider, LayoutParams.MATCH_PARENT, resources.toPixels(1));
    }
  }

  /**
   * Update the labels depending on if they should be visible or not.
   */
  private void updateEnabledStates() {
    for (int i = 0; i < labels.size(); i++) {
      TextView textView = labels.get(i);
      View divider = dividers.get(i);

      // Matches by label text, so options with the same text share one enabled state.
      boolean isEnabled = enabledOptions.get().contains(textView.getText().toString());
      textView.setEnabled(isEnabled);

      if(DeviceInfo.isPhone(getContext())) {
        textView.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        // Divider i shows while i is below the enabled count minus one; with 4 options and 2
        // enabled only divider 0 shows.
        divider.setVisibility(i < enabledOptions.get().size()-1 ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * Select the TextView which belongs to the given label.
   *
   * @param optionLabel the title of the TextView which will be selected.
   */
  private void setSelectedTextView(String optionLabel) {
    for (int i = 0; i < labels.size(); i++) {
      TextView textView = labels.get(i);
      // Every label whose text matches is selected; if none match, all labels are cleared and
      // selectedOption keeps its value.
      if (textView.getText().toString().equals(optionLabel)) {
        textView.setSelected(true);
        textView.setTextColor(selectedColor);
        animateTo(stopPositions.get(i));
        // Re-enters setSelectedTextView through applySelectedOption only when the value changes;
        // the nested call finds it equal and stops there.
        selectedOption.set(optionLabel);
      } else {
        textView.setSelected(false);
        textView.setTextColor(textColor);
      }
    }
  }

  /**
   * Setting the list stores it and rebuilds everything through refreshAll; an empty list leaves no
   * labels and stepSize 0.
   */
  public ObservableValue<List<String>> options = new BaseObservable<List<String>>(new ArrayList<>()){

    @Override
    public void set(List<String> value) {
      applyOptions(value);
    }

    public void applyOptions(List<String> options){
      super.set(options);
      // A single option has no neighbour, so its step is 0 and its only stop sits at 0.
      stepSize = options.size() > 1 ? 1f / (options.size() - 1) : 0f;
      refreshAll();
    }
  };

  /**
   * Stores the enabled option texts and re-applies enabled and visibility states to the current
   * labels.
   */
  public ObservableValue<List<String>> enabledOptions = new BaseObservable<List<String>>(new ArrayList<>()){

    @Override
    public void set(List<String> value) {
      applyEnabledOptions(value);
    }

    public void applyEnabledOptions(List<String> options){
      super.set(options);
      updateEnabledStates();
    }
  };

  /**
   * Starts as the empty string; setting a value equal to the stored one, or null over null, does
   * nothing.
   */
  public ObservableValue<String> selectedOption = new BaseObservable<String>("") {
    @Override
    public void set(String value) {
      applySelectedOption(value);
    }

    public void applySelectedOption(String newValue) {
      String oldValue = get();
      boolean nullSafeCombination = newValue == null && oldValue == null;

      // Example: stored "Low" and new "High" stores "High" and selects its label, while new "Low"
      // changes nothing.
      if (!nullSafeCombination && (oldValue == null || !oldValue.equals(newValue))) {
        super.set(newValue);
        setSelectedTextView(newValue);
      }
    }
  };

  /**
   * Animates the indicator position to the given value.
   */
  private void animateTo(float endValue) {
    animator.cancel();
    // Starts from the current position, even mid-animation, so a new selection continues from
    // where the track is.
    animator.setFloatValues(position, endValue);
    // Old listeners are dropped so only this one updates the position.
    animator.removeAllUpdateListeners();
    animator.setDuration(300);
    animator.addUpdateListener(animation -> setPosition((float) animation.getAnimatedValue()));
    animator.start();
  }

  private void setPosition(float position) {
    this.position = position;
    // Triggers onDraw so the fill and indicator follow the new value.
    invalidate();
  }

  /**
   * Walks labels from last to first, keeping the enabled one nearest to the stop in its tag;
   * strict comparison gives a tie to the later label. Example: stops 0, 0.5, 1 and position 0.25:
   * index 2 gives 0.75, index 1 gives 0.25, index 0 also 0.25 but not smaller, so index 1 wins.
   * Nothing is selected when no label is enabled.
   */
  private void snapToNearest(float position) {
    TextView parentView = null;
    float positionAfterParent = Float.MAX_VALUE;

    for (int i = labels.size() - 1; i >= 0; i--) {
      TextView textView = labels.get(i);
      float stopPosition = (float) textView.getTag();

      if (textView.isEnabled()) {
        float currentParentDistance = position - stopPosition;
        if (Math.abs(currentParentDistance) < Math.abs(positionAfterParent)) {
          parentView = textView;
          positionAfterParent = currentParentDistance;
        }
      }
    }
    if (parentView != null) {
      setSelectedTextView(parentView.getText().toString());
    }
  }

  /**
   * Handles user interaction and snaps the view position to the option with the nearest proximity.
   */
  private class TouchHandler implements OnTouchListener {
    float lastValidPosition = 0f;
    float currentPosition = 0f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_MOVE|| event.getAction() ==MotionEvent.ACTION_HOVER_ENTER) {
        // Maps x to the 0..1 scale: width 500 and padding 50 map x 250 to 0.5; positions outside
        // 0..1 are not drawn.
        currentPosition = (event.getX()-horizontalPadding) / (getWidth() - (horizontalPadding * 2));
        if (currentPosition >= 0 && currentPosition <= 1) {
          lastValidPosition = currentPosition;
          setPosition(currentPosition);
        }
      }

      if (event.getAction() == MotionEvent.ACTION_UP) {
        // Snaps from the last computed position, even one outside 0..1, to the nearest enabled
        // stop.
        snapToNearest(this.currentPosition);
      }

      // Consumes every event so the rest of the gesture keeps arriving here.
      return true;
    }
  }
}
