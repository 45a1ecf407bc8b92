/*
 * Sets the horizontal alignment of one view in a RelativeLayout. With right-to-left it aligns the
 * view's right edge to alignTo. Otherwise it clears that rule with anchor 0 and makes the view
 * match the parent's width.
 */
package com.telvivel.welvirix.app.util;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutUtils {

	public static void alignRightTo(View toAlign, View alignTo, boolean isRtl) {
		if (isRtl) {
			// The cast fails unless the view's parent is a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toAlign.getLayoutParams();
			lp.addRule(RelativeLayout.ALIGN_RIGHT, alignTo.getId());
			toAlign.setLayoutParams(lp);
		}
		else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toAlign.getLayoutParams();
			lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.addRule(RelativeLayout.ALIGN_RIGHT, 0);
			toAlign.setLayoutParams(lp);
		}
	}
}
