/*
 * Compound view that inflates its own layout and fills an index badge, a description text and a
 * link button through setters. The badge stays hidden until setIconText receives non-null text.
 * The link button's visibility follows whether a click listener is set, so setting link text alone
 * does not change whether it shows.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

public class HelpScreenStepExplanationItem extends RelativeLayout {

  private IndexView indexView;
  private TextView descriptionView;
  private TransparentButton linkButton;

  /**
   * Last value passed to setIconText.
   */
  private String iconText;

  /**
   * Container to describe a top step explaination with description and link. Example usage.<br/>
   * <code>
   * <br/> &lt;com.telvivel.welvirix.app.widgets.HelpScreenStepExplanationItem
   * <br/>      android:layout_width="wrap_content"
   * <br/>      android:layout_height="wrap_content"
   * <br/>      android:layout_marginTop="@dimen/scroll_view_list_item_help_margin_top"
   * <br/>      android:id="@+id/help_screen_step_explanation_item_layout"/&gt;
   * <br/>
   * <br/> helpScreenStepExplanationItem = (HelpScreenStepExplanationItem) screenView.findViewById(R.id.help_screen_step_explanation_item_layout);
   * <br/> helpScreenStepExplanationItem.setIconText("2");
   * <br/> helpScreenStepExplanationItem.setDexcriptionText(getString(R.string.products_non_connected_devices_help_desc_step2));
   * <br/> helpScreenStepExplanationItem.setLinkText(getString(R.string.products_non_connected_devices_help_link_link));
   * <br/> helpScreenStepExplanationItem.setLinkOnClickListener(this);
   * <br/>
   * <br/>&lt;/code&gt;
   * */
  public HelpScreenStepExplanationItem(Context context) {
    super(context);
    init();
  }

  public HelpScreenStepExplanationItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HelpScreenStepExplanationItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // Attaches the inflated children directly to this layout, so the findViewById calls below
    // resolve against them.
    LayoutInflater.from(getContext()).inflate(R.layout.help_screen_step_explanation_item, this, true);
    indexView = (IndexView) findViewById(R.id.help_screen_step_explanationitem_index_view);
    descriptionView = (TextView) findViewById(R.id.help_screen_step_explanationitem_description);
    linkButton = (TransparentButton) findViewById(R.id.help_screen_step_explanationitem_link);
    // Hidden until setIconText is called with non-null text.
    indexView.setVisibility(View.GONE);
  }

  public void setIconText(String iconText) {
    this.iconText = iconText;
    indexView.setIndex(iconText);
    // Passing null hides the badge again.
    indexView.setVisibility(iconText != null ? View.VISIBLE : View.GONE);
  }

  public void setDexcriptionText(CharSequence dexcriptionText) {
    descriptionView.setText(dexcriptionText);
  }

  public void setLinkText(String linkText) {
    linkButton.setText(linkText);
  }

  public void setLinkOnClickListener(OnClickListener listener) {
    linkButton.setOnClickListener(listener);
    // A null listener hides the button; this is the only method here that changes its visibility.
    linkButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
  }
}
