/*
 * Turns a list of ListRow view models into inflated item views. Each row's title, subtitle, icon
 * and badge count observables are bound to its holder through the small Action classes. Each
 * holder keeps one CompositeSubscription in holderSubscriptions, so rebinding or recycling clears
 * the previous row's streams before new ones are attached. Every cell stream is also registered in
 * a shared Binder, and unsubscribe releases all of them at once when the owning ListControl
 * detaches. setItems replaces the whole list and triggers a full refresh.
 */
package com.telvivel.welvirix.app.widgets.ListControl;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.widgets.viewmodel.ListRow;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import bindings.Binder;

public class ListControlAdapter extends RecyclerView.Adapter {
	private final static Logger logger = LoggerFactory.getLogger(ListControlAdapter.class);

	/**
	 * Owns every cell subscription across all holders; unsubscribe releases them together,
	 * whatever holder they belong to.
	 */
	private final Binder subscriptions = new Binder();
	private final List<ListRow> items = CollectionUtils.listOf();
	/**
	 * One composite per holder instance, reused each time that holder is bound again.
	 */
	private final Map<ItemViewHolder, CompositeSubscription> holderSubscriptions = MapUtils.mapOf();

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((ItemViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		recycleViewHolder((ItemViewHolder) holder);
	}

	/**
	 * The second argument is the view type passed by onCreateViewHolder; every row uses the same
	 * layout, so it is not consulted.
	 */
	public ItemViewHolder inflateViewHolder(ViewGroup parent, int position) {
		LayoutInflater injector = LayoutInflater.from(parent.getContext());
		View itemView = injector.inflate(R.layout.list_control_item, parent, false);
		return new ItemViewHolder(itemView);
	}

	public void recycleViewHolder(ItemViewHolder holder) {
		super.onViewRecycled(holder);
		// Clearing stops the old row's streams from writing into a holder that may be bound to
		// another position; the composite stays in the map for reuse.
		CompositeSubscription subscription = holderSubscriptions.get(holder);
		if (subscription != null) {
			subscription.clear();
		}
	}

	public void bindViewHolder(ItemViewHolder itemHolder, int position) {
		ListRow row = items.get(position);
		CompositeSubscription subscription = holderSubscriptions.get(itemHolder);

		// A reused holder clears its composite, so streams from the row it showed before cannot
		// overwrite the new row's values. A holder seen for the first time gets a fresh composite.
		if (subscription != null) {
			if (subscription.hasSubscriptions()) {
				subscription.clear();
			}
		} else {
			subscription = new CompositeSubscription();
		}

		subscription.add(subscriptions.bindScheduled(row.getTitle(), TitleAction.create(itemHolder), Schedulers.computation(), AndroidSchedulers.mainThread()));
		subscription.add(subscriptions.bindScheduled(row.getSubtitle(), DescriptionAction.create(itemHolder), Schedulers.computation(), AndroidSchedulers.mainThread()));
		subscription.add(subscriptions.bindScheduled(row.getIcon(), ImageAction.create(itemHolder), Schedulers.computation(), AndroidSchedulers.mainThread()));
		// The badge count stream drives the tint of the color circle.
		subscription.add(subscriptions.bindScheduled(row.getBadgeCount(), ColorAction.create(itemHolder), Schedulers.computation(), AndroidSchedulers.mainThread()));

		holderSubscriptions.put(itemHolder, subscription);

		// Setting the item also installs the click handlers and stores the row that SwipeCallback
		// reads when it draws the tool buttons.
		itemHolder.setItem(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setItems(List<ListRow> items) {
		this.items.clear();
		// The entries are copied into the adapter's own list, so later changes to the caller's
		// list have no effect until setItems is called again.
		this.items.addAll(items);
		// Every visible row is bound again, which clears and replaces its subscriptions.
		notifyDataSetChanged();
	}

	public void unsubscribe() {
		subscriptions.unsubscribeAll();
	}

	/**
	 * Represents a view for a single entry in the list. A item consists of an optional left
	 * side icon, a text line and a second text line. Optional buttons can be displayed on
	 * the right side.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleView;
		private final TextView descriptionView;
		private final ImageView imageView;
		private final ImageView rightImageView;
		private final ImageView colorCircleView;

		/**
		 * The row currently shown; null until the first bind.
		 */
		private ListRow item;

		public ListRow getItem() {
			return item;
		}

		public void setTitle(String title) {
			titleView.setText(title);
		}

		public void setDescription(String description) {
			// A null description collapses the line with GONE, so it takes no space in the layout.
			if (description != null) {
				descriptionView.setText(description);
				descriptionView.setVisibility(View.VISIBLE);
			} else {
				descriptionView.setVisibility(View.GONE);
			}
		}

		public void setImage(Drawable drawable) {
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Tints the circle's current drawable with the given value; null hides the circle and
		 * frees its space.
		 */
		public void setColor(Integer abgrData) {
			if (abgrData != null) {
				colorCircleView.setVisibility(View.VISIBLE);
				Drawable d = colorCircleView.getDrawable();
				colorCircleView.setImageDrawable(DrawableUtils.tintDrawable(d, abgrData));
			} else {
				colorCircleView.setVisibility(View.GONE);
			}
		}

		public void setItem(ListRow item) {
			this.item = item;
			bindActions(item);
		}

		public ItemViewHolder(View itemView) {
			super(itemView);

			// The views are looked up once, when the holder is built, and reused for every bind.
			titleView = (TextView) itemView.findViewById(R.id.list_control_item_title);
			descriptionView = (TextView) itemView.findViewById(R.id.list_control_item_description);
			imageView = (ImageView) itemView.findViewById(R.id.list_control_item_image_view);
			rightImageView = (ImageView) itemView.findViewById(R.id.list_control_item_image_view_right);
			colorCircleView = (ImageView) itemView.findViewById(R.id.list_control_color_circle);
		}

		@SuppressLint("ResourceAsColor")
		private void bindActions(ListRow item) {
			// With no left action the holder's earlier click listener is removed.
			Action0 leftClicks = item.getLeftClicks();
			if (leftClicks != null) {
				itemView.setOnClickListener(view -> leftClicks.call());
			} else {
				itemView.setOnClickListener(null);
			}

			Action0 rightClicks = item.getRightClicks();
			// Without a right action the right image is hidden, though any earlier click listener
			// on it stays attached.
			if (rightClicks != null) {
				rightImageView.setVisibility(View.VISIBLE);
				rightImageView.setOnClickListener(view -> rightClicks.call());
			} else {
				rightImageView.setVisibility(View.GONE);
			}
		}
	}
}
