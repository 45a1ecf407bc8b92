/*
 * Shows the rows of a RowSource view model in a vertical RecyclerView, wiring together a
 * ListControlAdapter, a SwipeCallback that reveals row actions and a DividerDecoration. Binding
 * happens both when a view model is set and when the view is attached to a window. Detaching
 * releases the control's row stream and the adapter's per-cell streams. Row lists are computed off
 * the main thread and delivered on it, where the adapter and the decoration are updated together
 * so the divider offsets match the item count.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.AttributeSet;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.viewmodel.RowSource;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import bindings.Binder;

/**
 * Control to present a list of items.
 */
public class ListControl extends RecyclerView {
	private final Binder subscriptions = new Binder();
	/**
	 * Shared by the swipe callback and the decoration for their dimension lookups, so it must
	 * exist before setup runs.
	 */
	private final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

	private ListControlAdapter adapter;
	private DividerDecoration decoration;
	private RowSource viewModel;
	private SwipeCallback swipeCallback;

	public ListControl(Context context) {
		super(context);
		setup();
	}

	public ListControl(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	public ListControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setup();
	}

	public void setListControlViewModel(RowSource viewModel) {
		this.viewModel = viewModel;
		bindViewModel();
	}

	private void setup() {
		adapter = new ListControlAdapter();

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		setLayoutManager(layoutManager);
		setAdapter(adapter);

		swipeCallback = new SwipeCallback(resources);
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
		itemTouchHelper.attachToRecyclerView(this);

		decoration = new DividerDecoration(resources);
		addItemDecoration(decoration);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		bindViewModel();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both binders are released so row and cell observables stop writing into views that are
		// off screen; reattaching binds again through onAttachedToWindow.
		subscriptions.unsubscribeAll();
		adapter.unsubscribe();
	}

	private void bindViewModel() {
		if (viewModel != null) {
			subscriptions.bindScheduled(viewModel.getRows(), list -> {
				// A null list is ignored, which leaves the previous rows on screen.
				if (list != null) {
					adapter.setItems(list);
					decoration.setItemCount(list.size());
				}
			}, Schedulers.computation(), AndroidSchedulers.mainThread());
			// The swipe callback's delete gesture hands the swiped ListRow to this action.
			swipeCallback.setListener(viewModel.getRowSelected());
		}
	}
}
