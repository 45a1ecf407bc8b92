/*
 * Lays out a control dialog as a bottom sheet: a sticky view whose header is the title and whose
 * main view holds the description and the subclass's control view, with a three-button bar pinned
 * at the bottom. The constructor reads fixed sizes and colors from the model, adds both children,
 * builds the content tree and binds title and description streams, which are dropped on detach.
 * Measuring gives the buttons their natural height and the sticky view the rest. After the first
 * global layout the header spacer is sized and both parts slide in, and later content height
 * changes resize again without sliding.
 */
package com.telvivel.welvirix.app.control_dialogs;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.toggles.FeatureToggleChecker;
import app.ui.elevation.ElevationProvider;
import resolver.StringResolver;
import app.bindings.android.ViewEnabledBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.NewStickyView;
import com.telvivel.welvirix.app.widgets.threebuttonbar.ThreeButtonsBar;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import org.koin.java.KoinJavaComponent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public abstract class ControlDialogView<T extends ControlDialogViewModel> extends ViewGroup {
  /**
   * Fraction of the measured height used as the default top portion in resizeContent; the header
   * spacer gets the remainder.
   */
  private static final float HEIGHT_RATIO = .4f;
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(ControlDialogView.class);

  protected final ViewEnabledBinder bindings = new LoggingBinder();
  protected final ResourceHelper theme;
  protected final T model;
  /**
   * Both services are resolved from the Koin container as field initializers, before the
   * constructor body reads them.
   */
  private final FeatureToggleChecker featureToggles = KoinJavaComponent.get(FeatureToggleChecker.class);
  private final ElevationProvider reflowProvider = KoinJavaComponent.get(ElevationProvider.class);
  /**
   * Horizontal padding in pixels for the title, description and body.
   */
  private final int padding;
  /**
   * Height hint for the buttons bar: one control height plus padding above and below.
   */
  private final int minHeight;
  /**
   * May be null when the model's color does not resolve; every view builder then keeps its default
   * background.
   */
  private final Integer backgroundColor;
  private final NewStickyView stickyView;
  private final ThreeButtonsBar buttonsBar;
  /**
   * Height from the latest onMeasure, used by onLayout to push the sticky view down when it is
   * shorter than this space.
   */
  private int availableHeight;
  /**
   * Stays 1 unless the accessibility reflow toggle is on, in which case the elevation provider's
   * value is used; only values of 1.5 or more change the layout.
   */
  private float reflowFactor;
  /**
   * Toolbar header of the sticky view; resizeContent sets its height to position the content.
   */
  private View headerSpacer;
  protected LinearLayout contentLayout;
  protected FrameLayout bodyContainer;
  private TextView titleView;

  protected ControlDialogView(@NonNull Context context, @NonNull final ResourceHelper theme,
                              @NonNull final T model) {
    super(context);
    this.theme = theme;
    this.model = model;
    this.padding = getResources().getDimensionPixelSize(R.dimen.space_m);

    reflowFactor = 1f;
    // The toggle is checked once here, so changing it later does not affect an existing view.
    if (featureToggles.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)) {
      reflowFactor = reflowProvider.getElevation();
    }

    this.minHeight = getResources().getDimensionPixelSize(R.dimen.control_height) + (padding * 2);
    this.backgroundColor = model.getColor().extract(context);

    stickyView = new NewStickyView(getContext());
    stickyView.setMainViewWrapContent(true);
    stickyView.setId(R.id.control_dialog_sticky_view);
    // Children are the sticky view, then the buttons bar; onMeasure and onLayout handle only these
    // two.
    addView(stickyView);

    buttonsBar = new ThreeButtonsBar(getContext(), model);
    buttonsBar.setId(R.id.control_dialog_buttons_bar);
    addView(buttonsBar);

    // Runs last because it needs stickyView, the model and backgroundColor; it calls the abstract
    // createControlView, so subclass fields are not yet initialized when that runs.
    buildLayout();
  }

  /**
   * Called from the constructor with contentLayout as the parent for layout params; a returned
   * view that already has a parent is logged and not added.
   */
  @NonNull
  protected abstract View createControlView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent);

  /**
   * Static entry point that resizes the given dialog, sliding the sheet in when slideForward is
   * true.
   */
  static void refreshHeight(final ControlDialogView controlDialogView,
                            final boolean slideForward) {
    controlDialogView.resizeContent(slideForward);
  }

  /**
   * Moves the sheet down by value pixels at once, then animates the offset back to 0 over 500 ms
   * so the buttons and sticky view rise together.
   */
  private void slideButtons(final int value) {
    buttonsBar.setTranslationY(value);
    stickyView.setTranslationY(value);
    ValueAnimator valueAnimator = ValueAnimator.ofInt(value, 0);
    valueAnimator.addUpdateListener(this::onSlideUpdate);
    valueAnimator.setDuration(500);
    valueAnimator.start();
  }

  private void buildLayout() {
    headerSpacer = new View(getContext());
    headerSpacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    titleView = createTitleView();
    stickyView.setHeaderView(titleView);

    // contentLayout must exist before the description and body are added to it and before
    // createControlView receives it.
    contentLayout = createContentLayout();

    // Frame used as main content area (inside of the content layout)
    bodyContainer = createBodyFrame();

    contentLayout.addView(createDescriptionView());
    contentLayout.addView(bodyContainer);

    View controlView = createControlView(LayoutInflater.from(getContext()), contentLayout);
    if(controlView.getParent() == null) {
      bodyContainer.addView(controlView);
    }
    else {
      LOG.info("ControlView should not have a parent attached");
    }

    stickyView.setMainView(contentLayout);
    stickyView.setToolbarHeaderView(headerSpacer);
    // Registered after the tree is complete so the first global layout sees measured children.
    observeLayout();
    stickyView.updateLayoutOnPreDraw();
  }

  @NonNull
  private LinearLayout createContentLayout() {
    LinearLayout result = new LinearLayout(getContext());
    if (backgroundColor != null) {
      result.setBackgroundColor(backgroundColor);
    }
    result.setOrientation(LinearLayout.VERTICAL);
    return result;
  }

  @NonNull
  private FrameLayout createBodyFrame() {
    FrameLayout result = new FrameLayout(getContext());
    result.setPadding(padding, 0, padding, 0);

    if (backgroundColor != null) {
      result.setBackgroundColor(backgroundColor);
    }
    return result;
  }

  @NonNull
  private TextView createDescriptionView() {
    final TextView result = new TextView(getContext());
    final LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    descriptionLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.space_s);
    result.setLayoutParams(descriptionLayoutParams);
    if (backgroundColor != null) {
      result.setBackgroundColor(backgroundColor);
    }
    result.setPadding(padding, 0, padding, 0);
    result.setTextColor(theme.getThemeColor(R.attr.onSurfaceColor1));

    TextViewCompat.setTextAppearance(result, R.style.font_body);

    result.setId(R.id.control_dialog_title_description);
    // Hidden until bindDescription receives non-empty text.
    result.setVisibility(GONE);

    // The binder is given a computation scheduler and the main-thread scheduler; unbindAll
    // releases the subscription on detach.
    bindings.subscribeBindingOn(model.getDescription(), stringAppValue -> this.bindDescription(result, stringAppValue), Schedulers.computation(), AndroidSchedulers.mainThread());

    return result;
  }

  @NonNull
  private TextView createTitleView() {
    TextView result = new TextView(getContext());
    final LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.control_height));
    // The icon drawable remains the background only when backgroundColor is null; otherwise
    // setBackgroundColor below replaces it.
    result.setBackground(model.getIcon().extract(getContext()));
    if (backgroundColor != null) {
      result.setBackgroundColor(backgroundColor);
    }
    result.setLayoutParams(titleLayoutParams);
    result.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    result.setPadding(padding, 0, padding, 0);
    result.setMaxLines(1);
    result.setEllipsize(TextUtils.TruncateAt.END);
    result.setTextColor(theme.getThemeColor(R.attr.onSurfaceColor1));

    TextViewCompat.setTextAppearance(result, R.style.font_title2);

    bindings.subscribeBindingOn(model.getTitle(), stringAppValue -> this.bindTitle(result, stringAppValue), Schedulers.computation(), AndroidSchedulers.mainThread());

    return result;
  }

  private void onSlideUpdate(final ValueAnimator animation) {
    int value = (int) animation.getAnimatedValue();
    buttonsBar.setTranslationY(value);
    stickyView.setTranslationY(value);
  }

  private void bindDescription(TextView view, StringAppValue stringAppValue) {
    String value = StringResolver.resolve(getContext(), stringAppValue);
    // Empty or null resolved text hides the view so it takes no space; any other text shows it.
    view.setVisibility(TextUtils.isEmpty(value) ? GONE : View.VISIBLE);
    view.setText(value);
  }

  private void bindTitle(TextView view, StringAppValue stringAppValue) {
    view.setText(StringResolver.resolve(getContext(), stringAppValue));
  }

  /**
   * Recomputes the content height whenever the content layout changes to a new, non-zero height.
   */
  private void onChildLayoutChanged(View child, int left, int top, int right,
                                    int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    int newHeight = bottom - top;
    int oldHeight = oldBottom - oldTop;

    // Unchanged and zero heights are ignored, so a relayout at the same height does not start
    // another resize.
    if (newHeight != oldHeight && newHeight != 0) {
      this.resizeContent(false);
    }
  }

  /**
   * Sets the header spacer height and optionally slides the sheet in. Example: measured height
   * 1000 gives top 400; with buttons 100, content 300 and title 80 the sum 480 fits, so the spacer
   * becomes 520 and a slide starts at 480 px. If the sum reached 1000, the spacer would be 1000 -
   * 400 = 600, or 400 when a reflow factor of 1.5 raises top to 600.
   */
  private void resizeContent(boolean slideForward) {
    int maxAvailableHeight = getMeasuredHeight();

    int top = (int) (maxAvailableHeight * HEIGHT_RATIO);
    if (reflowFactor >= 1.5) {
      // The compound assignment truncates back to int, e.g. 400 * 1.7 gives 680.
      top *= reflowFactor;
    }

    int heightBottom = maxAvailableHeight - top;
    // This is the whole content layout, so it covers the description plus the body with the
    // control view.
    int descriptionH = contentLayout.getMeasuredHeight();
    int topViewH = titleView.getMeasuredHeight();
    int buttonsHeight = buttonsBar.getMeasuredHeight();
    if (buttonsHeight + descriptionH + topViewH < maxAvailableHeight) {
      heightBottom = maxAvailableHeight - buttonsHeight - descriptionH - topViewH;
    }

    LayoutParams layoutParams = headerSpacer.getLayoutParams();
    layoutParams.height = heightBottom;
    headerSpacer.setLayoutParams(layoutParams);
    // Makes the sticky view lay out again with the new spacer before the next draw.
    stickyView.updateLayoutOnPreDraw();

    if (slideForward) {
      // The slide starts from the total height minus the spacer.
      slideButtons(maxAvailableHeight - heightBottom);
    }
  }

  /**
   * The global layout listener fires once: the first pass sizes and slides in, then the listener
   * removes itself and hands later updates to contentLayout's layout-change listener, which
   * resizes without sliding.
   */
  private void observeLayout() {
    ViewTreeObserver o = getViewTreeObserver();
    OnLayoutChangeListener listener = this::onChildLayoutChanged;
    o.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        refreshHeight(ControlDialogView.this, true);
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        contentLayout.addOnLayoutChangeListener(listener);
      }
    });
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releases the title and description subscriptions made through bindings.
    bindings.unbindAll();
  }

  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    int buttonHeight = buttonsBar.getMeasuredHeight();
    // Combined height of the sheet and the buttons bar.
    int stickyViewHeight = stickyView.getMeasuredHeight() + buttonHeight;

    // When sheet plus buttons is shorter than the last measured height, the sticky view starts
    // lower so it sits right above the bar; otherwise it starts at the top. Example: available
    // 1000, sticky 500, buttons 100 gives a top of 400.
    int stickyViewTop = stickyViewHeight < availableHeight
            ? (availableHeight - stickyViewHeight)
            : 0;
    // The bar always ends at the bottom edge, and the sticky view's bottom meets its top.
    int buttonsViewTop = bottom - buttonHeight;

    stickyView.layout(left, stickyViewTop, right, buttonsViewTop);
    buttonsBar.layout(left, buttonsViewTop, right, bottom);
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int availableWidth = MeasureSpec.getSize(widthMeasureSpec);

    availableHeight = MeasureSpec.getSize(heightMeasureSpec);
    int widthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
    // UNSPECIFIED lets the bar take its own height; minHeight is only the size carried in the
    // spec.
    int buttonHeightSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.UNSPECIFIED);
    buttonsBar.measure(widthSpec, buttonHeightSpec);

    // The sticky view is limited to the height left once the bar is measured.
    int stickyHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight - buttonsBar.getMeasuredHeight(), MeasureSpec.AT_MOST);
    stickyView.measure(widthSpec, stickyHeightSpec);

    // Always takes the full size offered, whatever the children measured.
    this.setMeasuredDimension(availableWidth, availableHeight);
  }

  // Consumes all touch events so they do not reach the views below the dialog
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    return true;
  }
}
