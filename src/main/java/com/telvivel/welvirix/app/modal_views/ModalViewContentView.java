/*
 * Lays out one modal view model's content over a full-size progress overlay and binds both to the
 * model while attached. The constructor fixes padding, spacing and the maximum control width from
 * resources and adds the two children; onMeasure caches the given size and picks the content
 * width, and onLayout centres the content and stretches the overlay. onAttachedToWindow activates
 * the model and binds background, overlay visibility and label; onDetachedFromWindow unbinds and
 * releases it.
 */
package com.telvivel.welvirix.app.modal_views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ProgressOverlayView;
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import resolver.StringResolver;

import app.bindings.android.ViewEnabledBinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public abstract class ModalViewContentView<T extends ModalView> extends ViewGroup {
	/**
	 * These three sizes are read once at construction and never refreshed afterwards.
	 */
	private final int horizontalPadding;
	private final int verticalSpacing;
	private final int maxControlWidth;

	protected final ResourceHelper resources;

	protected T viewModel;
	protected ViewEnabledBinder subscriptions = new LoggingBinder();

	private View contentView;
	private ProgressOverlayView progressOverlay;

	/**
	 * Cached by onMeasure for onLayout and measureOverlay; both stay zero until a measure pass
	 * with content has run.
	 */
	private int width;
	private int height;

	protected ModalViewContentView(
		Context context,
		ResourceHelper resources,
		T viewModel
	) {
		super(context);
		this.resources = resources;
		this.viewModel = viewModel;

		// Overridable hooks are read here, in the constructor, before any subclass field
		// initialisers have run.
		horizontalPadding = getLeftRightPadding();
		verticalSpacing = resources.getDimension(R.dimen.space_s);
		maxControlWidth = getMaximumControlWidth();

		// Calls the abstract getContentView during construction; content is added before the
		// overlay, so the overlay draws above it.
		addChildViews();
	}

	@NonNull
	protected abstract View getContentView();

	private void addChildViews() {
		contentView = getContentView();
		progressOverlay = new ProgressOverlayView(getContext());

		addView(contentView);
		addView(progressOverlay);
	}

	private void bindViewModel() {
		// The overlay follows isCenterEnabled, not observeBusy; values are produced on the
		// computation scheduler and handled on the main thread, because the handlers touch views.
		subscriptions.subscribeBindingOn(viewModel.isCenterEnabled(), this::updateProgressVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
		subscriptions.subscribeBindingOn(viewModel.getProgressViewLabel(), this::updateProgressLabel, Schedulers.computation(), AndroidSchedulers.mainThread());
	}

	private void updateProgressVisibility(Boolean visible) {
		// A null emission counts as not visible, so the overlay is hidden.
		progressOverlay.setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
	}

	private void updateProgressLabel(StringAppValue value) {
		String label = StringResolver.resolve(getContext(), value);
		progressOverlay.setProgressLabel(label);
	}

	private void updateBackground(ColorAppValue value) {
		Integer extractedColor = value.extract(getContext());
		// A colour that cannot be extracted falls back to transparent instead of failing.
		setBackgroundColor(extractedColor != null ? extractedColor : Color.TRANSPARENT);
	}

	protected int getLeftRightPadding() { return resources.getDimension(R.dimen.space_m); }

	protected int getMaximumControlWidth() {
		return resources.getDimension(R.dimen.control_width_tablet);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (viewModel != null) {
			// The model is activated before any binding, and only when one is present.
			viewModel.activate();
			subscriptions.subscribeBinding(viewModel.observeBackgroundColor(), this::updateBackground);
			bindViewModel();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Bindings are dropped before release, so no handler runs against a released model.
		subscriptions.unbindAll();
		viewModel.release();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (contentView != null) {
			boolean isFullWidth = viewModel.isFullWidth();

			int middle = width / 2;
			// Centres the content horizontally: width 1000 and measured content 600 give left 200
			// and right 800.
			int childLeft = middle - contentView.getMeasuredWidth() / 2;
			int childRight = childLeft + contentView.getMeasuredWidth();

			if (contentView.getVisibility() != GONE) {
				// Unless full width, the bottom verticalSpacing is left empty, matching the
				// shorter height given in onMeasure.
				int childBottom = isFullWidth ? height : height - verticalSpacing;
				contentView.layout(childLeft, 0, childRight, childBottom);
			}

			if (progressOverlay.getVisibility() != GONE) {
				// The overlay always covers the whole view, whatever the content width.
				progressOverlay.layout(0, 0, width, height);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (contentView != null) {
			boolean isFullWidth = viewModel.isFullWidth();

			width = MeasureSpec.getSize(widthMeasureSpec);
			height = MeasureSpec.getSize(heightMeasureSpec);

			int measuredControlsWidth;
			// Width rule, for example with padding 32 and maximum 600: width 800 is at least 664,
			// so the content gets 600; width 500 is under 664, so it gets 500 minus 64, which is
			// 436.
			if (isFullWidth) {
				measuredControlsWidth = width;
			} else if (width < maxControlWidth + horizontalPadding * 2) {
				measuredControlsWidth = width - horizontalPadding * 2;
			} else {
				measuredControlsWidth = maxControlWidth;
			}

			int contentWidthSpec = MeasureSpec.makeMeasureSpec(measuredControlsWidth, MeasureSpec.EXACTLY);
			int heightAdjustment = isFullWidth ? 0 : verticalSpacing;
			int contentHeightSpec = MeasureSpec.makeMeasureSpec(height - heightAdjustment, MeasureSpec.EXACTLY);

			contentView.measure(contentWidthSpec, contentHeightSpec);

			// Set only when content exists; otherwise the size from super.onMeasure stands.
			setMeasuredDimension(width, height);
		}

		// Runs even without content, using whatever width and height were cached last, zero if
		// none.
		measureOverlay();
	}

	private void measureOverlay() {
		if (progressOverlay != null) {
			progressOverlay.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}
}
