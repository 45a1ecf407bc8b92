/*
 * Runs swipe-to-reveal for ListControl rows. ItemTouchHelper calls onChildDraw while a row is
 * dragged, and the horizontal offset decides three things: whether the row's action buttons are
 * painted behind it, whether only the first action is painted as a full-width delete band, and
 * where the row comes to rest. When a threshold is passed, a touch listener is installed on the
 * RecyclerView. On release it either passes the row to the listener set by ListControl or runs the
 * command of the button under the finger. The swiping and swipeState fields carry state between
 * drawing, the touch listeners and convertToAbsoluteDirection, and buttonBounds holds the hit
 * rectangles from the last draw.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.ListRow;
import com.telvivel.welvirix.app.widgets.viewmodel.RowAction;
import com.telvivel.welvirix.android.release.R;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action1;

/**
 * Swipe handling that reveals the row's tool buttons behind a list item.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {
	private final static Logger logger = LoggerFactory.getLogger(SwipeCallback.class);

	/**
	 * Width of one action button and of its icon area, read from the control_height dimension.
	 */
	private final int controlHeight;

	private Action1 listener;
	private boolean swiping = false;
	private ListRow.RowVisibility swipeState = ListRow.RowVisibility.GONE;
	/**
	 * Hit rectangles of the buttons from the last drawToolButtons call, in the same order as the
	 * row's actions, so an index maps back to an action.
	 */
	private final List<RectF> buttonBounds = CollectionUtils.listOf();
	/**
	 * Null until the first draw; after that it records whether the last draw was the delete band.
	 */
	private Boolean showButtons = null;
	/**
	 * Total width of the revealed buttons. It starts as one button and becomes controlHeight times
	 * the action count whenever buttons are drawn, so a height of 48 with three actions gives 144.
	 */
	private float buttonsWidth;

	public SwipeCallback(ResourceHelper resources) {
		controlHeight = resources.getDimension(R.dimen.control_height);
		buttonsWidth = controlHeight;
	}

	public void setListener(Action1 listener) {
		this.listener = listener;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		return 0;
	}

	@Override
	public int convertToAbsoluteDirection(int actionState, int dir) {
		// After a release handled by a touch listener, swiping is set. The next direction query
		// then returns 0, so no direction is reported, and swiping stays set only while a row is
		// still marked visible.
		if (swiping) {
			swiping = swipeState != ListRow.RowVisibility.GONE;
			return 0;
		} else {
			return super.convertToAbsoluteDirection(actionState, dir);
		}
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		float filteredDx = dX;
		ListControlAdapter.ItemViewHolder itemHolder = (ListControlAdapter.ItemViewHolder) holder;
		ListRow row = itemHolder.getItem();
		// Thresholds are measured leftwards from the row's rest position. With buttonsWidth 96, a
		// dX below -346 shows the delete band, a dX between -346 and -96 reveals the tool buttons,
		// and anything else keeps the row closed.
		if ((actionState == ItemTouchHelper.ACTION_STATE_SWIPE) && isCurrentlyActive) {
			// On the first draw the buttons are painted once, so buttonsWidth reflects the row's
			// action count before the thresholds are compared.
			if (showButtons == null) {
				drawToolButtons(c, holder, false);
			}
			if (dX < -(buttonsWidth + 250)) {
				logger.error("SHOWDELETE");
				drawToolButtons(c, holder, true);
				// This branch leaves the row's visibility unchanged, so the row's last state
				// decides the final offset below.
				rv.setOnTouchListener(createDeleteTouchListener(c, rv, holder, dX, dY, actionState, row));
			} else if (dX < -buttonsWidth) {
				drawToolButtons(c, holder, false);
				row.setVisibility(ListRow.RowVisibility.RIGHT_VISIBLE);
				rv.setOnTouchListener(createToolTouchListener(c, rv, holder, dX, dY, actionState));
			} else {
				row.setVisibility(ListRow.RowVisibility.GONE);
				logger.error("DO NOT SHOW DELETE");
				drawToolButtons(c, holder, false);
			}
		}

		// A closed row follows the finger. An open row is held at least buttonsWidth to the left:
		// with buttonsWidth 96, dX -40 draws at -96, while dX -200 stays at -200.
		if (row.getVisibility() == ListRow.RowVisibility.GONE) {
			super.onChildDraw(c, rv, holder, filteredDx, dY, actionState, isCurrentlyActive);
		} else {
			filteredDx = Math.min(dX, -buttonsWidth);
			drawToolButtons(c, holder, false);
			super.onChildDraw(c, rv, holder, filteredDx, dY, actionState, isCurrentlyActive);
		}
	}

	private View.OnTouchListener createDeleteTouchListener(final Canvas c, final RecyclerView rv, final RecyclerView.ViewHolder holder, final float dX, final float dY, final int actionState, final ListRow row) {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The row goes to the listener, is drawn back at offset 0, and gets its children
				// made clickable again. The swipe state is then reset, and setting swiping makes
				// the next direction query return 0.
				if (event.getAction() == MotionEvent.ACTION_UP && dX < (buttonsWidth + 250)) {
					logger.error("DEBUGGGG DELETE");
					listener.call(row);
					SwipeCallback.super.onChildDraw(
							c,
							rv,
							holder,
							0,
							dY,
							actionState,
							true);
					setChildrenClickable(rv, true);
					swipeState = ListRow.RowVisibility.GONE;
					swiping = true;

				}
				// Returning false leaves the event to the RecyclerView's normal handling.
				return false;
			}
		};
	}

	private View.OnTouchListener createToolTouchListener(final Canvas c, final RecyclerView rv, final RecyclerView.ViewHolder holder, final float dX, final float dY, final int actionState) {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a lift or a cancel ends the gesture; any other event clears swiping, so
				// direction queries go back to the default.
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
					swiping = true;
					// dX is the offset captured when this listener was installed, not the current
					// finger position.
					if (dX < -controlHeight) {
						swipeState = ListRow.RowVisibility.RIGHT_VISIBLE;
					}

					if (swipeState != ListRow.RowVisibility.GONE) {

						SwipeCallback.super.onChildDraw(
								c,
								rv,
								holder,
								0,
								dY,
								actionState,
								true);
						setChildrenClickable(rv, true);
						swiping = false;

						// Each drawn rectangle is tested against the lift point. Its index in
						// buttonBounds matches the action's index in the row because both are
						// filled in list order.
						if (buttonBounds.size() > 0) {
							for (RectF button : buttonBounds) {
								if (button.contains(event.getX(), event.getY())) {
									int index = buttonBounds.indexOf(button);
									((ListControlAdapter.ItemViewHolder) holder).getItem().getActions().get(index).getCommand().execute();
								}
							}
						}
						swipeState = ListRow.RowVisibility.GONE;
					}
				} else {
					swiping = false;
				}
				return false;
			}
		};
	}

	private void setChildrenClickable(RecyclerView parent, boolean clickable) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setClickable(clickable);
		}
	}

	/**
	 * Paints the row's actions behind the item and refreshes buttonBounds and buttonsWidth. With
	 * deleteButton set, the first action's color fills a band from the left edge to the item's
	 * right edge; otherwise the buttons are laid from right to left, each controlHeight wide and
	 * each with its icon.
	 */
	private void drawToolButtons(Canvas c, RecyclerView.ViewHolder itemHolder, boolean deleteButton) {
		showButtons = deleteButton;
		ListControlAdapter.ItemViewHolder holder = (ListControlAdapter.ItemViewHolder) itemHolder;
		ListRow row = holder.getItem();

		// Old rectangles are dropped first, so a row without actions leaves no stale hit areas.
		buttonBounds.clear();
		List<RowAction> toolButtons = row.getActions();
		if (toolButtons != null) {
			logger.error("DrawToolButtons1");
			int actionCount = toolButtons.size();
			buttonsWidth = controlHeight * actionCount;
			if (actionCount > 0) {
				logger.error("DrawToolButtons2");
				if (deleteButton) {
					logger.error("DrawToolButtons3");
					RowAction action = toolButtons.get(0);
					View itemView = itemHolder.itemView;
					float top = (float) itemView.getTop();
					float bottom = (float) itemView.getBottom();
					float right = (float) itemView.getRight();
					Paint layer = new Paint();
					RectF buttonRect = new RectF(0, top, right, bottom);
					// The action's id is used directly as the paint color.
					layer.setColor(action.getId());
					c.drawRect(buttonRect, layer);
					logger.error("DrawToolButtons5");

					if (swipeState == ListRow.RowVisibility.RIGHT_VISIBLE) {
						buttonBounds.add(buttonRect);
					}
				} else {
					logger.error("DrawToolButtons4");
					View itemView = itemHolder.itemView;
					float top = (float) itemView.getTop();
					float bottom = (float) itemView.getBottom();
					float right = (float) itemView.getRight();

					for (RowAction action : toolButtons) {
						Paint layer = new Paint();

						// Buttons step leftwards: with right at 1080 and a height of 96, the first
						// spans 984 to 1080 and the second spans 888 to 984.
						float left = right - controlHeight;
						RectF buttonRect = new RectF(left, top, right, bottom);
						layer.setColor(action.getId());

						c.drawRect(buttonRect, layer);

						Drawable iconDrawable = action.getIcon();
						iconDrawable.setBounds(itemView.getRight() - controlHeight, itemView.getTop(), itemView.getRight(), itemView.getBottom());
						iconDrawable.draw(c);
						logger.error("DrawToolButtons6");

						// Hit rectangles are kept only while a row is marked open, so the buttons
						// of a closed row cannot be tapped.
						if (swipeState == ListRow.RowVisibility.RIGHT_VISIBLE) {
							buttonBounds.add(buttonRect);
						}
						right -= controlHeight;
					}
				}
			}

		}
	}


}
