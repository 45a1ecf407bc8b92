/*
 * A filter spinner whose first row is a reset entry shown as "..." and whose other rows are
 * caller-supplied strings. A row is checked when its string is in a separate list of selected
 * filters. The inner adapter shifts positions by one, so adapter position n shows items[n - 1].
 * Row clicks in the drop-down call setSelection, and onItemSelected passes the chosen string or
 * RESET_TOKEN to the SelectionChangedListener. The resetPending flag is shared by the adapter and
 * the spinner, and it lets a reset started by setSelectedFilter pass without being reported. The
 * listener must be set before any selection event fires, because onItemSelected calls it without a
 * null check.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.android.release.R;

import java.util.List;

public class SelectionSpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {
  private static final TaggedLogger LOG = LoggerKt2.loggerForClass(SelectionSpinner.class);

  // passed to the listener when the reset item is selected
  public static final String RESET_TOKEN = "RESET_SPINNER_TOKEN";

  /**
   * This style is applied only when getOrCreateView creates a row, so changing it later does not
   * restyle rows that already exist and are recycled.
   */
  private int filterTextAppearance = R.style.font_body;
  private FilterAdapter adapter;
  private SelectionChangedListener selectionChangedListener;
  /**
   * This is a color state list resource for the row text; 0, the default, keeps the colors from
   * the row layouts.
   */
  private int itemColorSelectorId;
  /**
   * When true, a selection of position 0 is reported as RESET_TOKEN. setSelectedFilters clears it
   * just before a programmatic reset, and onItemSelected sets it back after passing over that one
   * event.
   */
  private boolean resetPending = true;
  /**
   * The XML constructors overwrite this with android:spinnerMode and fall back to MODE_DROPDOWN
   * when the attribute is absent; only construction from code keeps MODE_DIALOG.
   */
  private int spinnerMode = android.widget.Spinner.MODE_DIALOG;

  public SelectionSpinner(Context context) {
    super(context);
    initAdapter();
  }

  public SelectionSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    try {
      // If attrs is null this call throws, the catch logs it, and spinnerMode keeps MODE_DIALOG;
      // initAdapter still runs afterwards.
      spinnerMode = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "spinnerMode", android.widget.Spinner.MODE_DROPDOWN);
    } catch (Exception e) {
      LOG.info("Could not retrieve value for \"spinnerMode\"");
    }
    initAdapter();
  }

  public SelectionSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    try {
      spinnerMode = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "spinnerMode", android.widget.Spinner.MODE_DROPDOWN);
    } catch (Exception e) {
      LOG.info("Could not retrieve value for \"spinnerMode\"");
    }
    initAdapter();
  }

  /**
   * Every constructor calls this last, so adapter is already set when any public method runs.
   */
  private void initAdapter() {
    adapter = new FilterAdapter();
    super.setAdapter(adapter);
    setOnItemSelectedListener(this);
  }

  /**
   * Returns the widest of the given texts as measured in the list-row layout, or the spinner's
   * last measured width when texts is null.
   */
  public int measureItemWidth(String[] texts) {
    return adapter != null && texts != null ? adapter.measureMaxWidth(texts) : getMeasuredWidth();
  }

  @Override
  public View getEmptyView() {
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return inflater.inflate(R.layout.widgets_filter_spinner_view, SelectionSpinner.this, false);
  }

  public int getItemColorSelectorId() {
    return itemColorSelectorId;
  }

  public int getSpinnerMode() {
    return spinnerMode;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // Example with items ["A", "B"]: position 2 reads adapter item 1 and reports "B", while
    // position 0 reports RESET_TOKEN unless a programmatic reset is pending.
    if (position != 0) {
      // normal entry
      selectionChangedListener.onSelectionChanged(parent.getItemAtPosition(position - 1).toString());
    } else if (resetPending) {
      // first item is the reset option
      selectionChangedListener.onSelectionChanged(RESET_TOKEN);
    } else {
      // selection was reset programmatically, the listener is not notified
      resetPending = true;
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Replaces the row list and redraws; the reset row stays in front, so the count becomes the list
   * size plus one.
   */
  public void setAllFilter(List<String> list) {
    if (adapter != null) {
      adapter.setItems(list, true);
    }
  }

  public void setFilterTextAppearance(int styleResId) {
    this.filterTextAppearance = styleResId;
  }

  public void setItemColorSelectorId(int itemColorSelectorId) {
    this.itemColorSelectorId = itemColorSelectorId;
  }

  /**
   * This may also reset the selection without notice; see FilterAdapter.setSelectedFilters.
   */
  public void setSelectedFilter(List<String> list) {
    if (adapter != null) {
      adapter.setSelectedFilters(list, true);
    }
  }

  public void setSelectionChangedListener(SelectionChangedListener selectionChangedListener) {
    this.selectionChangedListener = selectionChangedListener;
  }

  public void setSpinnerMode(int spinnerMode) {
    this.spinnerMode = spinnerMode;
  }

  public interface SelectionChangedListener {
    void onSelectionChanged(String item);
  }

  /**
   * The count is items plus one, and position 0 is the reset row; getItem itself takes an
   * unshifted index, so callers subtract one.
   */
  private class FilterAdapter extends BaseAdapter {
    private List<String> items;
    private List<String> selectedFilters;

    private class ViewHolder {
      private final CheckedTextView textView;

      public ViewHolder(CheckedTextView textView) {
        this.textView = textView;
      }

      public CheckedTextView getTextView() {
        return textView;
      }
    }

    /**
     * Scans the list with equals and skips null entries; a null selectedFilters list means nothing
     * is checked.
     */
    private boolean isSelected(String filter) {
      if (selectedFilters != null) {
        for (String selected : selectedFilters) {
          if (selected != null && selected.equals(filter)) {
            return true;
          }
        }
      }
      return false;
    }

    /**
     * Toggles a filter. Clicking a checked row selects position 0 with resetPending set, so the
     * listener receives RESET_TOKEN; clicking an unchecked row selects that row, so the listener
     * receives its text. adjustedPosition must be at least 1, which getDropDownView ensures by
     * attaching this only to rows other than the reset row.
     */
    private void onItemClicked(int adjustedPosition, View view) {
      if (isSelected(items.get(adjustedPosition - 1))) {
        // user decided to subtract the item filter => reset the spinner
        resetPending = true;
        setSelection(0, true);
      } else {
        // added an item
        setSelection(adjustedPosition, true);
      }
    }

    /**
     * The layout is chosen from adjustedPosition only when a new view is inflated; showResetOption
     * is true only for the closed-spinner view that getView requests.
     */
    View getOrCreateView(int adjustedPosition, View convertView, ViewGroup parent, boolean showResetOption) {
      // ViewHolder is kept in the tag of a recycled view
      ViewHolder viewHolder = (convertView != null) ? (ViewHolder) convertView.getTag() : null;

      // Remove check if previously selected
      if (viewHolder != null) {
        // Clears a recycled row's check mark, so position 0, which is not checked again below,
        // shows unchecked.
        viewHolder.getTextView().setChecked(false);
      }

      // View is not converted yet, nor a ViewHolder has been attached
      if ((convertView == null) || (viewHolder == null)) {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CheckedTextView checkedTextView;

        if (adjustedPosition == 0) {
          convertView = mInflater.inflate(R.layout.widgets_filter_spinner_top_view, parent, false);
          checkedTextView = convertView.findViewById(R.id.text_placeholder_top_item);
        } else {
          convertView = mInflater.inflate(R.layout.widgets_filter_spinner_view, parent, false);
          checkedTextView = convertView.findViewById(R.id.text_placeholder);
        }

        viewHolder = new ViewHolder(checkedTextView);
        viewHolder.getTextView().setTextAppearance(getContext(), filterTextAppearance);
        if (itemColorSelectorId != 0) {
          viewHolder.getTextView().setTextColor(ContextCompat.getColorStateList(getContext(), itemColorSelectorId));
        }
        convertView.setTag(viewHolder);
      }

      // Item description text adjustment for each entry
      if (adjustedPosition != 0) {
        final String itemText = items.get(adjustedPosition - 1);
        viewHolder.getTextView().setText(itemText);
        viewHolder.getTextView().setChecked(isSelected(itemText));
      } else {
        viewHolder.getTextView().setText("...");
      }
      // Keeps the text view from taking clicks, so touches reach the row view whose click listener
      // getDropDownView sets.
      viewHolder.getTextView().setClickable(false);

      if (showResetOption) {
        viewHolder.getTextView().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      }

      return convertView;
    }

    /**
     * Inflates one row with no parent and measures each text with unspecified width and height,
     * keeping the largest. For example, widths 40, 120 and 80 give 120, and an empty array gives
     * 0.
     */
    public int measureMaxWidth(String[] items) {
      if (items == null) {
        return 0;
      }
      final int defaultWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      final LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final View view = mInflater.inflate(R.layout.widgets_filter_spinner_view, null);
      int maxWidth = 0;
      if (view != null) {
        final CheckedTextView textView = view.findViewById(R.id.text_placeholder);
        for (final String item : items) {
          textView.setText(item);
          textView.measure(defaultWidthMeasureSpec, defaultWidthMeasureSpec);
          maxWidth = Math.max(maxWidth, textView.getMeasuredWidth());
        }
      }
      return maxWidth;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up at the next
     * notifyDataSetChanged.
     */
    public void setItems(List<String> items, boolean notifyChanged) {
      this.items = items;
      if (notifyChanged) {
        notifyDataSetChanged();
      }
    }

    /**
     * Requires a non-null list whenever items is set, since isEmpty is called on it; only the
     * first selected entry is compared with items. Example with items ["A", "B"]: selecting ["C"]
     * clears resetPending and selects position 0, so onItemSelected passes over that event and
     * restores the flag. Selecting ["A"] leaves the current selection alone.
     */
    public void setSelectedFilters(List<String> selectedFilters, boolean notifyChanged) {
      this.selectedFilters = selectedFilters;
      // reset, if selection was reset outside
      if ((items != null) && !selectedFilters.isEmpty() && !items.contains(this.selectedFilters.get(0))) {
        resetPending = false;
        setSelection(0);
      }
      if (notifyChanged) {
        notifyDataSetChanged();
      }
    }

    // ---  BaseAdapter overrides ---
    @Override
    public int getCount() {
      // With no items there is no reset row either, so the spinner shows nothing.
      return this.items != null ? this.items.size() + 1 : 0;
    }

    @Override
    public View getDropDownView(final int adjustedPosition, View convertView, ViewGroup parent) {
      View dropDownView;
      // position 0 is the reset item
      if (adjustedPosition == 0) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dropDownView = inflater.inflate(R.layout.widgets_filter_spinner_null_view, parent, false);
      } else {
        dropDownView = getOrCreateView(adjustedPosition, convertView, parent, false);
        dropDownView.setOnClickListener(view -> onItemClicked(adjustedPosition, view));
      }
      return dropDownView;
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Always renders as position 0, so the closed spinner shows "..." aligned right, whatever
      // row is selected.
      return getOrCreateView(0, convertView, parent, true);
    }
  }

}
