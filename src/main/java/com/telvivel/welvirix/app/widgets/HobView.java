package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Represents a View that is a Hob. Simply inherits from the generic ZoneContainerView.
 */
public class HobView extends ZoneContainerView {

	/** The logger instance of this class. */
	private static final Logger LOG = LoggerFactory.getLogger(HobView.class);

	/**
	 * Creates a new instance of 'HobView' with the given context.
	 * 
	 * @param context
	 *            the context of the new hob view
	 */
	public HobView(Context context) {
		super(context);
	}

	/**
	 * Creates a new instance of 'HobView' with the given context and attribute set.
	 * 
	 * @param context
	 *            the context of the new hob view
	 * @param attrs
	 *            the attribute set of the new hob view
	 */
	public HobView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Creates a new instance of 'HobView' with the given context, attribute set and style.
	 * 
	 * @param context
	 *            the context of the new hob view
	 * @param attrs
	 *            the attribute set of the new hob view
	 * @param defStyle
	 *            the style of the new hob view
	 */
	public HobView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
