/*
 * Wraps an inflated layout with one text view and shows an index string, read from styleable index
 * 0 in init or set later through setIndex.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppStyleables;

public class IndexView extends RelativeLayout {

    private TextView indexTextView;

    /**
     * The one-argument constructor reads no attributes, so the index starts as the layout's text.
     */
    public IndexView(Context context) {
        super(context);
        init(null, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, null);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, Integer defStyle) {
        inflate(getContext(), R.layout.widgets_index_view, this);
        indexTextView = findViewById(R.id.widgets_index_view_index_text_view);

        // XML attributes win; with them defStyle is a default style attribute. defStyle is read
        // as a style resource only without them, and the array is recycled after reading.
        TypedArray array = null;
        if (attrs != null) {
            array = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.IndexView,
                    defStyle != null ? defStyle : 0, 0);
        } else if (defStyle != null) {
            array = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.IndexView);
        }
        if (array != null) {
            setIndex(array.getString(0));
        }

        if (array != null) {
            array.recycle();
        }
    }

    /**
     * init calls this for the styled value, and callers can use it to replace the shown index at
     * any time after construction.
     */
    public void setIndex(String index) {
        indexTextView.setText(index);
    }
}
