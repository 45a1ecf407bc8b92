/*
 * Adds a bottom gap of the standard divider height under each list row except the last. It relies
 * on an item count that ListControl must set whenever the rows change.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

/**
 * Decoration that leaves divider space below every item but the last
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
	private final ResourceHelper resources;
	private int itemCount;

	public DividerDecoration(ResourceHelper resources) {
		this.resources = resources;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Positions run from 0 to itemCount-1. With 4 items, positions 0 to 2 get the gap and
		// position 3 gets none. Before setItemCount is called, itemCount is 0, so no row gets an
		// offset.
		if (parent.getChildLayoutPosition(view) < itemCount - 1) {
			outRect.bottom = resources.getDimension(R.dimen.standard_divider_height);
		}
	}
}
