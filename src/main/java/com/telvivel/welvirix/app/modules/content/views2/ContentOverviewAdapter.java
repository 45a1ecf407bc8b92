/*
 * Feeds a RecyclerView of content tiles. setItems copies the items and sorts them by scale,
 * getItemViewType and onCreateViewHolder pick a service or cooking tile layout, and
 * onBindViewHolder fills each tile and wires a click that opens the item through the view model.
 * The adapter is also the layout manager's SpanProvider, so getItemSpan picks each tile's span
 * from its category, its type or scale, the total item count and the compact and wide flags. Shop
 * and warranty service tiles can show up to two link buttons, and their clicks post a
 * SectionTextArg on the EventBus. The items list is the state all of these share, so counts, view
 * types and spans always follow the last setItems call.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ContentOverviewLayoutManager;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import org.greenrobot.eventbus.EventBus;

import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ContentOverviewAdapter extends RecyclerView.Adapter implements ContentOverviewLayoutManager.SpanProvider {

    private static final int TYPE_COOKING = 0;
    private static final int TYPE_SERVICE = 1;
    private static final int TYPE_OTHER = 2;
    /**
     * The pairs reach the layout manager through getItemSpan. SPAN_2X1_LARGE, SPAN_2X1_WIDE and
     * SPAN_2X1_SMALL hold the same 2 and 1 values as SPAN_2X1, so choosing between them changes
     * nothing the layout manager receives; only SPAN_1X2 and SPAN_1X1 differ.
     */
    private static final Pair<Float, Float> SPAN_2X1 = new Pair<Float, Float>(2f, 1f);
    private static final Pair<Float, Float> SPAN_2X1_LARGE = new Pair<Float, Float>(2f, 1f);
    private static final Pair<Float, Float> SPAN_2X1_WIDE = new Pair<Float, Float>(2f, 1f);
    private static final Pair<Float, Float> SPAN_1X2 = new Pair<Float, Float>(1f, 2f);
    private static final Pair<Float, Float> SPAN_2X1_SMALL = new Pair<Float, Float>(2f, 1f);
    private static final Pair<Float, Float> SPAN_1X1 = new Pair<Float, Float>(1f, 1f);
    private final EventBus eventBus;
    private final Context context;
    private final ContentViewModel viewModel;
    private final ResourceHelper resourceHelper;
    private final ContentModule contentFragment;
    /**
     * wideLayout matters only for scale-1 regions in spanForRegionSize; compactLayout also changes
     * service tile binding in onBindViewHolder and most span choices.
     */
    private final boolean wideLayout;
    private final boolean compactLayout;

    public ContentOverviewAdapter(Context context, ContentModule contentFragment, EventBus eventBus, boolean wideLayout, boolean compactLayout, ResourceHelper resourceHelper) {
        this.context = context;

        this.contentFragment = contentFragment;
        this.eventBus = eventBus;
        this.compactLayout = compactLayout;
        this.wideLayout = wideLayout;
        this.resourceHelper = resourceHelper;

        // Read once from the module; its concrete type decides whether the ServiceViewModel casts
        // and checks used for service links apply.
        viewModel = (ContentViewModel) contentFragment.getViewModel();
    }

    /**
     * Each onCreateViewHolder call sets this to the stub in the wrapper it just inflated, and
     * inflateStub reads it. It must therefore be assigned before inflateStub runs, and it is
     * overwritten for every new holder.
     */
    private ViewStub pressedEffectStub;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        int layoutId;

        // Every holder starts from the shared pressed-effect wrapper, and the tile layout is
        // inflated into the wrapper's ViewStub. The overlay that the touch listener finds by id is
        // looked up in this same view tree.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = layoutInflater.inflate(R.layout.global_pressed_effect_layout, parent, false);
        pressedEffectStub = (ViewStub) container.findViewById(R.id.global_pressed_effect_view_stub);

        // Service items get the service tile; cooking items and any other view type get the
        // cooking tile.
        switch (viewType) {
            case TYPE_SERVICE:
                layoutId = R.layout.service_region_tile;
                inflateStub(layoutId);
                break;
            case TYPE_COOKING:
                layoutId = R.layout.cooking_region_tile;
                inflateStub(layoutId);
                break;
            default:
                layoutId = R.layout.cooking_region_tile;
                inflateStub(layoutId);
                break;
        }

        // The wrapper, not the inflated tile, becomes itemView; the holder finds the tile's views
        // inside it by id.
        return new ContentViewHolder(container, viewType, resourceHelper);
    }


    @Override
    public int getItemViewType(int position) {
        // Only SERVICE items return TYPE_SERVICE; every other category maps to TYPE_COOKING.
        if (items.size() > 0 && items.get(position).getCategory() == ContentItem.ContentCategory.SERVICE) {
            return TYPE_SERVICE;
        }

        return TYPE_COOKING;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (items.size() < position)
            return;
        final ContentItem item = items.get(position);

        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;

            KeyVisual keyVisual = holder.keyVisual;
            if (keyVisual != null) {
                // download image over url
                URL url = item.getUrl();
                // A remote URL takes priority; the local image resource is used only when getUrl
                // returns null.
                if (url != null) {
                    keyVisual.setImage(url.toString());
                } else {
                    keyVisual.setImage(item.getImageRes());
                }
                keyVisual.setTitle(item.getTitle());
                keyVisual.setStampImage(item.getThumbnail());
            }

            // Only SERVICE tiles get this extra binding; cooking tiles keep just the key visual
            // and the click and touch handling below.
            if (item.getCategory() == ContentItem.ContentCategory.SERVICE) {
                // In the compact layout the detail and overview texts are left unset; instead the
                // key visual is stretched to the tile height and the extra container is hidden.
                if (!compactLayout) {
                    if (holder.detailTitle != null) {
                        String title;
                        // Maps the service type to its detail title string; a type that is not
                        // listed yields an empty string, which clears text left from an earlier
                        // bind of this holder.
                        switch (item.getType()) {
                            case SHOP:
                                title = resourceHelper.getString(R.string.service_shop_detail);
                                break;
                            case APPLIANCE_TIPS:
                                title = resourceHelper.getString(R.string.service_tips_detail);
                                break;
                            case APPLIANCE_MANUALS:
                                title = resourceHelper.getString(R.string.service_manual_detail);
                                break;
                            case APPLIANCE_DIAGNOSIS:
                                title = resourceHelper.getString(R.string.service_diagnosis_detail);
                                break;
                            case WARRANTY:
                                title = resourceHelper.getString(R.string.service_warranty_detail);
                                break;
                            default:
                                title = "";

                        }
                        holder.detailTitle.setText(title);
                    }

                    if (holder.overviewText != null) {
                        String title;
                        switch (item.getType()) {
                            case SHOP:
                                title = resourceHelper.getString(R.string.service_goto_shop_general_title);
                                break;
                            case APPLIANCE_TIPS:
                                title = resourceHelper.getString(R.string.service_tips_button_main);
                                break;
                            case APPLIANCE_MANUALS:
                                title = resourceHelper.getString(R.string.service_manual_button_main);
                                break;
                            case APPLIANCE_DIAGNOSIS:
                                title = resourceHelper.getString(R.string.service_diagnosis_button_main);
                                break;
                            case WARRANTY:
                                title = resourceHelper.getString(R.string.service_goto_warranty_general_title);
                                break;
                            default:
                                title = "";

                        }
                        holder.overviewText.setText(title);
                    }

                    // SHOP and WARRANTY tiles take their link buttons from two different
                    // ServiceViewModel maps. Other service types hide both buttons and drop their
                    // listeners, because a recycled holder may still carry them.
                    if (item.getType() == ContentItem.ContentType.SHOP) {
                        bindServiceLinks(holder, ((ServiceViewModel) viewModel).hasSelectedAppliance());
                    } else if (item.getType() == ContentItem.ContentType.WARRANTY) {
                        bindServiceLinks(holder, ((ServiceViewModel) viewModel).getAppliances());
                    } else {
                        if (holder.externalLinkButton != null) {
                            holder.externalLinkButton.setVisibility(View.GONE);
                            holder.externalLinkButton.setOnClickListener(null);
                            holder.externalLinkButtonB.setVisibility(View.GONE);
                            holder.externalLinkButtonB.setOnClickListener(null);
                        }
                    }
                } else {
                    if (keyVisual != null) {
                        keyVisual.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if (holder.extraContainer != null) {
                        holder.extraContainer.setVisibility(View.GONE);
                    }
                }
            }

            // Each bind replaces the listener, so a recycled holder's click opens the item bound
            // last. The selection is stored before createIntent is called.
            viewHolder.itemView.setOnClickListener(v -> {
                viewModel.setSelectedEntry(item);
                context.startActivity(viewModel.createIntent(context, contentFragment, item));
            });

            viewHolder.itemView.setOnTouchListener((v, event) -> {
                // show the pressed overlay while the tile is touched
                View overlay = v.findViewById(R.id.global_pressed_effect_overlay);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        overlay.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        overlay.setVisibility(View.GONE);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own handling still
                // runs and the click listener above still fires.
                return false;
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Pair<Float, Float> getItemSpan(int position) {
        // Falls back to a 1 by 1 span when the list is empty or its size is below position.
        if (items.size() == 0 || items.size() < position) {
            return SPAN_1X1;
        }
        ContentItem item = items.get(position);
        // Cooking items get a span from their content type and position; all other categories get
        // one from their scale.
        if (item.getCategory() == ContentItem.ContentCategory.COOKING) {
            return spanForContentType(item.getType(), position);
        } else {
            return spanForRegionSize(item.getScale());
        }
    }

    private Pair<Float, Float> spanForContentType(ContentItem.ContentType type, final int position) {
        if (items.size() == 0) {
            return SPAN_1X1;
        }

        switch (type) {
            case ONECOOKBOOK:
            case BRAND_RECIPE:
                // Book and brand recipes always take a 2 by 1 pair, whatever the item count.
                return compactLayout ? SPAN_2X1_WIDE : SPAN_2X1;
            case VIB_RECIPE:
            case HC_RECIPE:
                if (compactLayout) {
                    return SPAN_2X1_WIDE;
                }

                // Non-compact: with 4 items a VIB or HC recipe tile gets SPAN_2X1; with 5 or more
                // it gets SPAN_1X1.
                return items.size() > 4 ? SPAN_1X1 : SPAN_2X1;
            case MISC_GROCERY:
                if (compactLayout) {
                    // Compact: up to 5 items give SPAN_2X1_WIDE and 6 or more give SPAN_1X1; in
                    // the non-compact layout grocery tiles are always 1 by 1.
                    return items.size() > 5 ? SPAN_1X1 : SPAN_2X1_WIDE;
                }
                return SPAN_1X1;
            case SPECIAL_RECIPE:
                if (compactLayout) {
                    return SPAN_2X1_WIDE;
                }

                // Special recipes are found in the sorted list, and the first match's index
                // becomes the offset. For example, with the first special recipe at index 3,
                // positions 3 and 4 get 2 by 1 and position 5 gets 1 by 1.
                List<ContentItem> specialRecipes = CollectionUtils.filter(items, item -> ContentItem.ContentType.SPECIAL_RECIPE.equals(item.getType()));

                if (!CollectionUtils.isNullOrEmpty(specialRecipes)) {
                    ContentItem recipeItem = specialRecipes.get(0);
                    int offset = (items.contains(recipeItem)) ? items.indexOf(recipeItem) : 0;

                    // return bigger span for first two only
                    return position - offset < 2 ? SPAN_2X1 : SPAN_1X1;
                }
                return SPAN_2X1;
            default:
                return SPAN_1X1;

        }
    }

    /**
     * Spans for non-cooking regions, chosen by scale. The scale is truncated to an int, so 2.9 is
     * treated as 2, and any value other than 1, 2 or 3 ends at SPAN_1X1.
     */
    private Pair<Float, Float> spanForRegionSize(double size) {
        if (items.size() == 0) {
            return SPAN_1X1;
        }

        switch ((int) size) {
            case 3:
                // Scale 3 gets SPAN_2X1 only in the non-compact layout with at most 3 items.
                return (!compactLayout && items.size() <= 3) ? SPAN_2X1 : SPAN_1X1;
            case 2:
                // Scale 2, compact with fewer than 3 items, gets SPAN_2X1_WIDE. All other scale-2
                // cases, compact or not, get SPAN_2X1_LARGE up to 4 items. For example, compact
                // with 4 items reaches the else branch and gets SPAN_2X1_LARGE.
                if (compactLayout && items.size() < 3) {
                    return SPAN_2X1_WIDE;
                } else {
                    return items.size() <= 4 ? SPAN_2X1_LARGE : SPAN_1X1;
                }
            case 1:
                if (compactLayout) {
                    if (items.size() < 3) {
                        return SPAN_2X1_WIDE;
                    } else {
                        return items.size() <= 5 ? SPAN_2X1_SMALL : SPAN_1X1;
                    }
                } else {
                    // Scale 1, non-compact: up to 5 items the wide layout picks SPAN_1X2 and the
                    // normal one SPAN_2X1_SMALL; 6 or more items give 1 by 1.
                    return items.size() <= 5 ? (wideLayout ? SPAN_1X2 : SPAN_2X1_SMALL) : SPAN_1X1;
                }
        }
        return SPAN_1X1;
    }


    /**
     * Owned by the adapter. setItems copies into it, so later changes to the caller's list do not
     * show here until setItems is called again.
     */
    private final List<ContentItem> items = CollectionUtils.listOf();

    /**
     * Replaces the contents rather than the reference, sorts them ascending by scale, then redraws
     * every row. Sorting comes before notifyDataSetChanged so that binding and spans see positions
     * in sorted order. A null argument fails in addAll after the old items have already been
     * cleared.
     */
    public void setItems(List<ContentItem> items) {
        this.items.clear();
        this.items.addAll(items);
        Collections.sort(this.items, new ContentItemComparator());
        notifyDataSetChanged();
    }

    /**
     * Raw Comparator whose compare casts both arguments to ContentItem, so it works only on lists
     * of ContentItem.
     */
    private class ContentItemComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((ContentItem) o1, (ContentItem) o2);

        }

        public int compareItems(ContentItem o1, ContentItem o2) {
            // Equal scales compare as 0, so equal-scale items keep their input order.
            return Double.compare(o1.getScale(), o2.getScale());
        }
    }

    /**
     * Inflates the chosen tile layout into the current pressedEffectStub, and a zero layout id
     * skips inflation. A ViewStub can be inflated only once; that holds here because each
     * onCreateViewHolder call inflates a fresh wrapper first.
     */
    private void inflateStub(int value) {
        if (value != 0) {
            pressedEffectStub.setLayoutResource(value);
            pressedEffectStub.inflate();
        }
    }

    /**
     * Binds up to two link buttons from a map of button label to value; clicking a button posts
     * its value in a SectionTextArg. Nothing happens when the first button is missing or the view
     * model is not a ServiceViewModel.
     */
    private void bindServiceLinks(final ContentViewHolder holder, final Map<String, String> links) {
        if (holder.externalLinkButton != null && viewModel instanceof ServiceViewModel) {
            // With no links, or with 3 or more, both buttons are hidden and the overview text
            // shows instead; only 1 or 2 links get buttons.
            if (links.size() == 0 || links.size() >= 3) {
                if (holder.overviewTextContainer != null)
                    holder.overviewTextContainer.setVisibility(View.VISIBLE);
                holder.externalLinkButton.setVisibility(View.GONE);
                holder.externalLinkButton.setOnClickListener(null);
                holder.externalLinkButtonB.setVisibility(View.GONE);
                holder.externalLinkButtonB.setOnClickListener(null);
            } else {
                if (holder.overviewTextContainer != null) {
                    holder.overviewTextContainer.setVisibility(View.GONE);
                }

                int i = 0;

                // Buttons follow the map's iteration order: the first entry fills
                // externalLinkButton and the second fills externalLinkButtonB. For example, with 2
                // links both buttons show; with 1, the B button is hidden and its listener
                // cleared.
                for (Map.Entry<String, String> entry : links.entrySet()) {
                    if (i == 0) {
                        holder.externalLinkButton.setVisibility(View.VISIBLE);
                        holder.externalLinkButton.setText(entry.getKey());
                        // The lambda captures this entry, so each button posts its own value.
                        holder.externalLinkButton.setOnClickListener(v -> eventBus.post(new SectionTextArg(entry.getValue())));
                        if (links.size() == 1) {
                            holder.externalLinkButtonB.setVisibility(View.GONE);
                            holder.externalLinkButtonB.setOnClickListener(null);
                        }
                    } else if (i == 1) {
                        holder.externalLinkButtonB.setVisibility(View.VISIBLE);
                        holder.externalLinkButtonB.setText(entry.getKey());
                        holder.externalLinkButtonB.setOnClickListener(v -> eventBus.post(new SectionTextArg(entry.getValue())));
                    }
                    i++;
                }

                // Visibility and text have changed, so the tile is laid out and drawn again.
                holder.itemView.requestLayout();
                holder.itemView.invalidate();
            }
        }
    }

    /**
     * Holds the tile's views, looked up once per holder. Any of them can be null when the inflated
     * tile layout lacks that id, which is why binding checks them before use.
     */
    private static class ContentViewHolder extends RecyclerView.ViewHolder {
        public final KeyVisual keyVisual;
        public final View extraContainer;
        public final TextView detailTitle;
        public final View overviewTextContainer;
        public final TextView overviewText;
        public final ExternalLinkButton externalLinkButton, externalLinkButtonB;
        public final ImageView arrowImage;

        public ContentViewHolder(View itemView, int type, ResourceHelper resourceHelper) {
            super(itemView);

            keyVisual = (KeyVisual) itemView.findViewById(R.id.content_region_keyvisual);
            extraContainer = itemView.findViewById(R.id.content_region_extra);
            detailTitle = (TextView) itemView.findViewById(R.id.content_region_detail_title);
            overviewTextContainer = itemView.findViewById(R.id.overview_main_text_container);
            overviewText = (TextView) itemView.findViewById(R.id.overview_main_text);
            externalLinkButton = (ExternalLinkButton) itemView.findViewById(R.id.content_region_extra_external_link);
            externalLinkButtonB = (ExternalLinkButton) itemView.findViewById(R.id.content_region_extra_external_linkB);
            arrowImage = (ImageView) itemView.findViewById(R.id.overview_detail_arrow);

            // Only service holders tint the arrow, using the hc_green colour from the resource
            // helper.
            if (arrowImage != null && type == TYPE_SERVICE) {
                arrowImage.setImageDrawable(DrawableUtils.tintDrawable(arrowImage.getDrawable(), resourceHelper.getColor(R.color.hc_green)));
            }
        }
    }
}
