/*
 * Setting row whose sixth view is an editable text field kept in step with the view model's text
 * property. An optional length limit and minimum height come from the view model. The field starts
 * with the property's current text, and each edit is written back to the property.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextViewItemViewModel;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EditText;

@SuppressLint("ViewConstructor")
public class SettingTextViewItem extends SettingDetailItem<TextViewItemViewModel>
{
  
  public SettingTextViewItem(Context context, TextViewItemViewModel viewModel, ResourceHelper resourceHelper)
  {
    super(context, viewModel, resourceHelper);
  }
  
  @Override
  protected View createSixthView()
  {
    final EditText editText = new EditText(getContext());
    editText.setBackgroundResource(R.drawable.edit_text_light_background);
    // A null from getAlpha leaves input unlimited; otherwise LengthFilter rejects characters past
    // that count, so a value of 20 allows at most 20.
    Integer maxLength = viewModel.getAlpha();
    if (maxLength != null)
    {
      editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
    // When getMaxWidth returns a value, it becomes the field's minimum height and TOP gravity
    // makes the text start at the top of that taller box.
    Integer minHeight = viewModel.getMaxWidth();
    if (minHeight != null)
    {
      editText.setMinHeight(minHeight);
      editText.setGravity(Gravity.TOP);
    }
    editText.setText(viewModel.getTextProperty().get());
    editText.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void afterTextChanged(Editable editable)
      {
        // Writing only when the text differs avoids setting the property to a value it already
        // holds.
        if (!ObjectUtils.isEqual(editable.toString(), viewModel.getTextProperty().get()))
        {
          viewModel.getTextProperty().set(editable.toString());
        }
      }
      
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
      
      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
    });
    
    return editText;
  }
}
