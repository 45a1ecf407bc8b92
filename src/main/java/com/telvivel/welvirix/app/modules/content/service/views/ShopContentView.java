/*
 * Shows a single shop row: a caption, detail text, an image loaded from a URL and an external link
 * button. All three constructors inflate the same layout into this view and bind its children. The
 * setters then delegate straight to those children.
 */
package com.telvivel.welvirix.app.modules.content.service.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;

public class ShopContentView extends LinearLayout {

	private static final Logger LOGGER = LoggerFactory.getLogger(ShopContentView.class);

	private TextView captionLabel;
  	private TextView detailLabel;
  	private ImageView imageView;
  	private ExternalLinkButton externalLinkButton;

  	private Action0 clickAction;

	public ShopContentView(Context context) {
		super(context);
		initViews();
	}

	public ShopContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ShopContentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		// The layout's children are attached to this view, and the lookups below depend on these
		// ids being present in it.
		inflate(getContext(), R.layout.shop_content_view, this);
		captionLabel = (TextView) findViewById(R.id.content_shop_cell_caption_label);
		detailLabel = (TextView) findViewById(R.id.content_shop_cell_detail_label);
		imageView = (ImageView) findViewById(R.id.content_shop_cell_image);
		externalLinkButton = (ExternalLinkButton) findViewById(R.id.content_shop_cell_external_link);

		setOrientation(HORIZONTAL);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setText(String text) {
		captionLabel.setText(text);
	}

	public void setDetailText(String detailText) {
		detailLabel.setText(detailText);
	}

	public void setImageUrl(String url) {
		// Glide loads the image asynchronously into the image view, tied to this view's context.
		Glide.with(getContext()).load(url).into(imageView);
	}

	public void setExternalLinkText(String text) {
		externalLinkButton.setText(text);
	}

	public void setExternalLinkLink(Action0 action) {
   		// The listener reads the field at click time, so a later call replaces the action, and a
   		// null action makes the click a no-op.
   		this.clickAction = action;

				externalLinkButton.setOnClickListener((v -> {
					if(clickAction != null) {
						clickAction.call();
					}
				}));
	}

}
