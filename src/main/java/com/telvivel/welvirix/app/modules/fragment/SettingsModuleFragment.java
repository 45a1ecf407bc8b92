/*
 * Settings-screen counterpart of ModuleFragment. newInstance puts the module's UUID into the
 * arguments, and the module is looked up by that id on demand rather than cached. onCreate
 * finishes the host activity when the lookup returns null.
 */
package com.telvivel.welvirix.app.modules.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppContainer;
import app.state.PropertyHolder;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.settings.generic.GenericSettingsFragment;
import com.telvivel.welvirix.app.util.Exceptions;

import java.util.UUID;

public abstract class SettingsModuleFragment<T extends AbstractModule<V>, V extends PropertyHolder>
    extends GenericSettingsFragment
{
  /**
   * Same key string as ModuleFragment's constant, declared separately because this class extends
   * GenericSettingsFragment rather than ModuleFragment.
   */
  private static final String BUNDLE_MODULE_IDENTIFIER = "moduleIdentifier";

  public static <T extends SettingsModuleFragment> T newInstance( Class<T> fragmentClass, AbstractModule module )
  {
    Bundle bundle = new Bundle();
    bundle.putSerializable( BUNDLE_MODULE_IDENTIFIER, module.getIdentifier() );

    SettingsModuleFragment fragment;
    try {
      fragment = fragmentClass.getConstructor().newInstance();
    }
    catch ( Exception e ) {
      Exceptions.sneakyThrow( e );
      return null;
    }
    fragment.setArguments( bundle );

    return (T) fragment;
  }

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    if(getModule() == null) {
      getActivity().finish();
    }
  }

  @Nullable
  protected T getModule()
  {
    // Each call repeats the ModuleManager lookup, so the result reflects whether the module is
    // registered at that moment. It throws if the arguments were never set.
    return (T) AppContainer.getInstance().getModuleManager().getModuleById((UUID)getArguments().getSerializable( BUNDLE_MODULE_IDENTIFIER ));
  }
}
