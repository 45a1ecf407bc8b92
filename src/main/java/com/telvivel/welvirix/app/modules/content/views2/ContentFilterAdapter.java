/*
 * Feeds a RecyclerView with the Content rows of one ContentItem category, grouped under one header
 * row per non-empty sub category when the category has sub items. loadCategory runs one
 * asynchronous query per sub category, or one for the category itself. It sorts each result by
 * alias and passes the growing result map to updateItems, which swaps it into itemsByCategory on
 * the main thread and notifies the view. getItemCount, getItemViewType, getItem and getCategoryAt
 * read that map in the current category's sub item order to turn a flat position into a header or
 * an item. Favorite results also subscribe to each item's change subject so the refresh listener
 * hears of changes; those subscriptions live until the next load or cancelPendingLoads.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.Deferreds;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.SortComparators;
import com.telvivel.welvirix.app.widgets.ContentPreviewImageView;
import com.telvivel.welvirix.app.widgets.StatusLabel;
import com.telvivel.welvirix.app.widgets.viewmodel.DraftStatusViewModel;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.async.AsyncOperation;
import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

public class ContentFilterAdapter extends RecyclerView.Adapter<ContentFilterAdapter.BaseViewHolder> {
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; only the fact
     * that they differ matters.
     */
    public static final int TYPE_ITEM = 200;
    public static final int TYPE_HEADER = 300;

    private static final Logger LOG = LoggerFactory.getLogger(ContentFilterAdapter.class);

    protected final DatabaseManager databaseManager;
    private final Account dataSource;
    /**
     * Parsed from a string resource in the constructor, which throws NumberFormatException if the
     * text is not a number, and given to every ItemViewHolder's preview image through setRatio.
     */
    private final float imageRatio;
    /**
     * Query results keyed by the sub category they came from, or by the category itself when it
     * has no sub items. A null or empty list means no rows and no header for that key. Contents
     * are replaced only inside the main-thread block of updateItems.
     */
    private final Map<ContentItem, java.util.List<Content>> itemsByCategory;
    private final Context context;
    private final ResourceHelper appSettings;
    /**
     * Category currently shown. loadCategory sets it before querying, and completions compare
     * against it by reference. getItemViewType, getItem and getCategoryAt dereference it without a
     * null check, so it must be set before rows are bound.
     */
    private ContentItem category;
    /**
     * Stub of the most recently created item view; onCreateViewHolder reassigns it and fills it at
     * once, so it is never inflated for an older row.
     */
    private ViewStub pressedEffectStub;
    private RefreshListener refreshListener;
    private ItemClickListener itemClickListener;
    /**
     * Change subscriptions for favorite items, added by query completions in loadCategory and
     * emptied by cancelPendingLoads.
     */
    private final List<Subscription> pendingSubscriptions;

    public ContentFilterAdapter(final Context context, final Account dataSource) {
        this.itemsByCategory = MapUtils.mapOf();
        this.appSettings = AppContainer.getInstance().getResourceHelper();
        this.databaseManager = AppContainer.getInstance().getDatabaseManager();
        this.context = context;
        this.dataSource = dataSource;
        this.imageRatio = Float.parseFloat(appSettings.getString(R.string.preview_item_image_ratio));
        this.pendingSubscriptions = CollectionUtils.listOf();
    }


    /**
     * Only swaps the reference. It starts no query and sends no change notification, so rows keep
     * reflecting itemsByCategory until the next updateItems.
     */
    public void setCategory(final ContentItem category) {
        this.category = category;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (viewType == TYPE_ITEM) {
            // Item rows use the shared pressed-effect wrapper, whose ViewStub receives the actual
            // item layout; the height is forced to WRAP_CONTENT after inflation.
            final View v = layoutInflater.inflate(R.layout.global_pressed_effect_layout, parent, false);
            v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pressedEffectStub = (ViewStub) v.findViewById(R.id.global_pressed_effect_view_stub);
            // Must run before the ItemViewHolder constructor, which looks up the preview image,
            // status label, type icon and headline inside the layout inflated here.
            inflateStub(R.layout.content_filter_view_item);
            return new ItemViewHolder(v, imageRatio);
        } else {
            final View v = layoutInflater.inflate(R.layout.content_filter_view_item_header, parent, false);
            return new HeaderViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        // Reset first because a holder reused from a row that was collapsed below may still be
        // GONE.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        // The holder's current adapter position is used instead of the position argument for every
        // lookup that follows.
        final int adapterPosition = viewHolder.getAdapterPosition();

        final Content item = getItem(adapterPosition);

        // A null item means either a header position or a position getItem cannot resolve. In an
        // item holder, such a position is collapsed with GONE instead of bound.
        if (item == null) {

            if (viewHolder instanceof HeaderViewHolder) {
                // For a header position, getCategoryAt returns the sub category owning that
                // header, whose title becomes the header text.
                final ContentItem contentItem = getCategoryAt(adapterPosition);
                ((HeaderViewHolder) viewHolder).headerText.setText(contentItem.getTitle());
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }
        } else {
            if (viewHolder instanceof ItemViewHolder) {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                bindItem(itemViewHolder, item);
                // Each holder's own preview model is retitled per bind, so every status label
                // shows its own row's title.
                itemViewHolder.previewModel.setTitle(item.getSource());
                itemViewHolder.statusLabel.setViewModel(itemViewHolder.previewModel);
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Without sub items there are no headers, so every row is an item. Otherwise any position
        // getItem maps to no content is a header; with sub A holding 3 items and sub B 2,
        // positions 0 and 4 are headers.
        return category.getSubItems().isEmpty() ? TYPE_ITEM : (getItem(position) == null ? TYPE_HEADER : TYPE_ITEM);
    }

    @Override
    public void onViewRecycled(final BaseViewHolder baseViewHolder) {
        super.onViewRecycled(baseViewHolder);

        if (baseViewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = ((ItemViewHolder) baseViewHolder);
            // Clears the previous row's bitmap so a reused holder whose next content has neither
            // an image URL nor a placeholder does not show the old picture.
            holder.previewImage.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        int categories = 0;


        // Counts a snapshot copy of the values. Null lists, from keys whose query has not
        // completed or returned nothing, and empty lists add no rows.
        final Collection<java.util.List<Content>> lists = CollectionUtils.copyCollection(itemsByCategory.values());

        for (final java.util.List<Content> list : lists) {
            if (list != null && !list.isEmpty()) {
                ++categories;
                size += list.size();
            }
        }

        // one header row per non-empty sub category
        if (category != null) {
            final java.util.List<ContentItem> contentSubItems = category.getSubItems();
            // Example: sub A with 3 items and sub B with 2 give 3 + 2 items plus 2 headers, 7
            // rows. A category without sub items has a single list and no header rows.
            if (contentSubItems != null && !contentSubItems.isEmpty())
                size += categories;
        }

        return size;
    }

    public void loadCategory(final ContentItem categoryToLoad) {

        // Only the previous load's change subscriptions are dropped here. Queries already running
        // continue and are ignored by the category check in their callback.
        if (!itemsByCategory.isEmpty())
            cancelPendingLoads();

        // One entry per query target, each starting as null. Each completion fills its own key and
        // pushes the whole map through updateItems, so rows appear as queries finish.
        final Map<ContentItem, java.util.List<Content>> queryPromises = new HashMap<>();
        this.category = categoryToLoad;

        if (categoryToLoad.getSubItems().isEmpty()) {
            queryPromises.put(categoryToLoad, null);
        } else {
            for (final ContentItem sub : categoryToLoad.getSubItems()) {
                queryPromises.put(sub, null);
            }
        }

        for (final ContentItem subcategory : queryPromises.keySet()) {
            // Each query runs on a copy of its target. For sub categories, the parent's categories
            // and keywords are added to the copy, so they go into every sub query.
            final ContentItem queryItem = new ContentItem(subcategory);

            if (!categoryToLoad.getSubItems().isEmpty()) {
                queryItem.getCategories().addAll(categoryToLoad.getCategories());
                queryItem.getKeywords().addAll(categoryToLoad.getKeywords());
            }


            // The query is handed to Deferreds.runAsync; the boolean is true only when the loaded
            // category is of type FAVORITE. A null promise registers no callback, so that key
            // stays null.
            final Promise promise = Deferreds.runAsync(() -> ContentQueryBuilder.queryContentCursor(dataSource, queryItem, categoryToLoad.getType() == ContentItem.ContentType.FAVORITE, AppBootstrapper.getInstance().getDao()));

            if (promise != null) {
                promise.done((DoneCallback<AsyncOperation>) queryResult -> {
                    // Reference comparison: if loadCategory was called again in the meantime, this
                    // result belongs to an older category and is discarded without touching the
                    // map or the view.
                    if (queryResult != null && category == categoryToLoad) {
                        java.util.List<Content> contentVh = (java.util.List<Content>) queryResult.getResult();
                        if (contentVh != null && !contentVh.isEmpty()) {
                            // Only non-empty results are sorted with ByAliasComparator and stored;
                            // a null or empty result leaves the key null.
                            Collections.sort(contentVh, new SortComparators.ByAliasComparator());
                            queryPromises.put(subcategory, contentVh);

                            if (categoryToLoad.getType() == ContentItem.ContentType.FAVORITE) {
                                // for favorites, refresh whenever one of the items changes
                                for (final Content content : contentVh) {
                                    // One subscription per favorite item; any emission on its
                                    // change subject calls the refresh listener, if one is set at
                                    // that moment.
                                    pendingSubscriptions.add(content.getChangeSubject().subscribe(ignored -> {
                                        if (refreshListener != null)
                                            refreshListener.onChanged();
                                    }));
                                }
                            }
                        }

                        // Runs even when this result was empty, so the view reflects every key
                        // completed so far.
                        updateItems(queryPromises);
                    }
                });
            }
        }
    }

    /**
     * Item totals, without headers, are computed on the calling thread. The swap and the
     * notifications are posted to the main looper, the thread RecyclerView requires for adapter
     * changes.
     */
    public void updateItems(final Map<ContentItem, java.util.List<Content>> values) {
        int oldSize = 0;
        int newSize = 0;

        for (final java.util.List<Content> oldItems : CollectionUtils.copyCollection(itemsByCategory.values())) {
            if (oldItems != null)
                oldSize += oldItems.size();
        }

        for (final java.util.List<Content> newList : CollectionUtils.copyCollection(values.values())) {
            if (newList != null)
                newSize += newList.size();
        }

        final int finalNewSize = newSize;
        final int finalOldSize = oldSize;
        new Handler(Looper.getMainLooper()).post(() -> {
            itemsByCategory.clear();
            itemsByCategory.putAll(values);

            // Example: 10 old items and 4 new ones send a removal of 6 rows starting at position
            // 4, followed by a full refresh.
            if (finalNewSize < finalOldSize) {
                notifyItemRangeRemoved(finalNewSize, finalOldSize - finalNewSize);
            }

            notifyDataSetChanged();
        });
    }

    public void setItemClickListener(final ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRefreshListener(final RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Unsubscribes each favorite change subscription that is still active, walking a copy of the
     * list, then empties the list. Running queries are not touched.
     */
    public void cancelPendingLoads() {
        if (pendingSubscriptions != null) {
            for (final Subscription subscription : CollectionUtils.copyList(pendingSubscriptions)) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }

            pendingSubscriptions.clear();
        }
    }

    /**
     * A zero resource id leaves the stub uninflated. Otherwise inflation replaces the stub in the
     * view tree, so a stub can be filled only once; that is why onCreateViewHolder looks up a
     * fresh stub for each new view.
     */
    private void inflateStub(final int stubResId) {
        if (stubResId != 0) {
            pressedEffectStub.setLayoutResource(stubResId);
            pressedEffectStub.inflate();
        }
    }

    /**
     * Binds content to the view holder.
     *
     * @param viewHolder the view holder
     * @param content    the content
     */
    private void bindItem(final ItemViewHolder viewHolder, final Content content) {

        // The content's category string picks the type icon, and any other value clears the icon
        // so a reused holder drops its previous one. getCategory must not return null, because a
        // switch on a null String throws NullPointerException.
        switch (content.getCategory()) {
            case "PdfDocument":
                viewHolder.typeIcon.setImageResource(R.drawable.content_type_pdf_background_selector);
                break;
            case "Shop":
                viewHolder.typeIcon.setImageResource(R.drawable.content_type_shop_background_selector);
                break;
            case "VideoStream":
                viewHolder.typeIcon.setImageResource(R.drawable.content_type_video_background);
                break;
            default:
                viewHolder.typeIcon.setImageBitmap(null);
                break;
        }

        // itemClickListener is read when the click happens, so a listener set after binding still
        // receives clicks.
        viewHolder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onItemClick(content);
        });

        // Shows the pressed overlay on down and hides it on up or cancel; a move leaves it
        // unchanged. Returning false lets the view's click handling run too.
        viewHolder.itemView.setOnTouchListener((view, motionEvent) -> {
            final View backgroundView = view.findViewById(R.id.global_pressed_effect_overlay);

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    backgroundView.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    backgroundView.setVisibility(View.GONE);
                    break;
            }

            return false;
        });

        final RequestManager loader = Glide.with(context);
        final String alias = content.getImageUrl();
        final int placeholderResId = appSettings.getDefaultPreviewContentId(content);

        // An image URL wins. Otherwise the placeholder from ResourceHelper is loaded if its id is
        // nonzero. If neither exists, nothing is loaded and the image cleared in onViewRecycled
        // stays empty.
        if (alias != null && !alias.isEmpty()) {
            loader.load(alias).into(viewHolder.previewImage);
        } else if (placeholderResId != 0) {
            loader.load(Integer.valueOf(placeholderResId)).into(viewHolder.previewImage);
        }

        viewHolder.headline.setText(content.getTitle());
        viewHolder.itemView.requestLayout();
    }

    /**
     * Maps a flat position to content, returning null for headers and unresolved positions. Each
     * non-empty sub takes a header at its offset followed by its items, and empty subs take no
     * rows. Example: A with 3 items and B with 2 give header A at 0, A items at 1 to 3, header B
     * at 4, and B items at 5 and 6. Position 5 yields B's item 5 - 1 - 4 = 0.
     */
    private Content getItem(final int position) {
        if (!category.getSubItems().isEmpty()) {
            int offset = 0;
            final java.util.List<ContentItem> copy = CollectionUtils.copyList(category.getSubItems());

            for (final ContentItem contentItem : copy) {
                java.util.List<Content> items = itemsByCategory.get(contentItem);
                if (items != null && !items.isEmpty()) {

                    if (position <= offset)
                        return null;

                    if (items.size() + offset > position - 1) {
                        return items.get(position - 1 - offset);
                    } else {
                        offset += items.size() + 1; // increase one step for the header
                    }
                }
            }

        } else {
            // Without sub items, the single list is stored under the category itself and positions
            // index it directly; any position outside it yields null.
            final java.util.List<Content> items = itemsByCategory.get(category);
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
        }


        return null;
    }

    /**
     * Uses the same offsets as getItem and returns the first non-empty sub whose header is at or
     * after the position, which for a header position is that header's own sub. With no sub items,
     * or past the last header, it returns the current category.
     */
    private ContentItem getCategoryAt(final int position) {
        int offset = 0;
        if (!category.getSubItems().isEmpty()) {
            final java.util.List<ContentItem> copy = CollectionUtils.copyList(category.getSubItems());

            for (final ContentItem contentItem : copy) {
                java.util.List<Content> items = itemsByCategory.get(contentItem);
                if (items != null && !items.isEmpty()) {
                    if (position <= offset)
                        return contentItem;
                    else
                        offset += items.size() + 1;
                }
            }
        }

        return category;
    }

    public interface ItemClickListener {
        void onItemClick(final Content content);
    }

    /**
     * Called on any change emission from a favorite item loaded by loadCategory.
     */
    public interface RefreshListener {
        void onChanged();
    }

    /**
     * Holds the views of the item layout inflated into the pressed-effect stub, and applies the
     * adapter's imageRatio to the preview image. statusLabel is not final but is assigned only
     * here.
     */
    protected class ItemViewHolder extends BaseViewHolder {
        public final ContentPreviewImageView previewImage;
        public final ImageView typeIcon;
        public final TextView headline;
        public StatusLabel statusLabel;
        public final DraftStatusViewModel previewModel;

        public ItemViewHolder(final View v, final float imageRatio) {
            super(v);
            this.previewImage = v.findViewById(R.id.contentPreviewImageView);
            previewImage.setRatio(imageRatio);
            // Every new item holder gets its own preview model.
            this.previewModel = new DraftStatusViewModel(databaseManager, appSettings, context);
            statusLabel = v.findViewById(R.id.content_status_label);
            this.typeIcon = v.findViewById(R.id.content_type_image_view);
            this.headline = v.findViewById(R.id.headlineTextView);
        }
    }

    /**
     * Common base that lets the adapter's single holder type cover both header and item holders;
     * onBindViewHolder tells them apart with instanceof.
     */
    protected class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(final View v) {
            super(v);
        }
    }

    /**
     * Header row showing the title of a sub category, filled from getCategoryAt.
     */
    protected class HeaderViewHolder extends BaseViewHolder {
        public final TextView headerText;

        public HeaderViewHolder(final View v) {
            super(v);
            this.headerText = v.findViewById(R.id.content_filter_header_text);
        }
    }
}
