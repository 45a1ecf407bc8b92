/*
 * A badge that shows a non-negative count as text over a background view taken from the
 * widgets_count_badge layout, and can tint that background. Every constructor sets the formatter
 * before calling initViews, which starts the badge at 0 through setCount and needs the formatter
 * to build the text.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.security.InvalidParameterException;

public class CountBadge extends RelativeLayout {

	private final ResourceHelper formatter;
	private int count;
	private TextView countText;
	private View backgroundView;

	public CountBadge(Context context) {
		super(context);
		formatter = AppBootstrapper.getInstance().getAppVersionProvider();
		initViews();
	}

	public CountBadge(Context context, AttributeSet attrs) {
		super(context, attrs);
		formatter = AppBootstrapper.getInstance().getAppVersionProvider();
		initViews();
	}

	public CountBadge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		formatter = AppBootstrapper.getInstance().getAppVersionProvider();
		initViews();
	}

	private void initViews() {
		View.inflate(getContext(), R.layout.widgets_count_badge, this);
		countText = (TextView) findViewById(R.id.widgets_count_badge_text_view);
		backgroundView = findViewById(R.id.widgets_count_badge_background_view);
		setCount(0);
	}

	public int getCount() {
		return count;
	}

	public void setColor(int color) {
		// A color of 0 is ignored and the current tint stays. Only ShapeDrawable, GradientDrawable
		// and ColorDrawable backgrounds are recolored; a background of any other type is left as
		// is.
		if(color != 0) {
			final Drawable background = backgroundView.getBackground();
			if (background instanceof ShapeDrawable) {
				((ShapeDrawable) background).getPaint().setColor(color);
			} else if(background instanceof GradientDrawable) {
				((GradientDrawable) background).setColor(color);
			} else if(background instanceof ColorDrawable) {
				((ColorDrawable) background).setColor(color);
			}
		}
	}

	public void setCount(int count) {
		// A negative count throws before any state changes, so the stored count and the shown text
		// keep their previous values.
		if (count < 0) {
			throw new InvalidParameterException("count must be >= 0");
		}
		this.count = count;
		// The stored count is rendered through formatString with the "%d" pattern, not with
		// String.valueOf.
		final String text = formatter.formatString("%d", count);
		countText.setText(text);
	}
}
