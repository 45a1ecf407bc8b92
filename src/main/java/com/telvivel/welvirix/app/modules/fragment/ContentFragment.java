/*
 * Module fragment that inflates a fixed content layout. When attached to an activity implementing
 * MainScreenCallbacks, it keeps that activity as its navigation listener.
 */
package com.telvivel.welvirix.app.modules.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivel.welvirix.android.release.R;
import app.state.PropertyHolder;
import com.telvivel.welvirix.app.main.MainScreenCallbacks;
import com.telvivel.welvirix.app.modules.AbstractModule;

public abstract class ContentFragment<T extends AbstractModule<V>, V extends PropertyHolder>
    extends ModuleFragment<T, V>
{
  protected MainScreenCallbacks detailNavigationListener;

  @Override
  public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
  {
    // attachToRoot is false because the framework adds the returned view to the container itself;
    // the container only supplies layout params.
    return inflater.inflate( R.layout.module_content_fragment, container, false );
  }

  @Override
  public void onAttach( Activity activity )
  {
    super.onAttach( activity );
    // Any other activity leaves detailNavigationListener unset, so it stays null unless assigned
    // earlier.
    if ( MainScreenCallbacks.class.isAssignableFrom( activity.getClass() ) ) {
      detailNavigationListener = (MainScreenCallbacks) activity;
    }
  }

  public boolean hasToasts()
  {
    return true;
  }
}
