/*
 * Abstract base for content modules. It hands resources, database and service access up to
 * AbstractModule and keeps the remaining collaborators as protected final fields for subclasses.
 * Each field is set once in the constructor and never reassigned.
 */
package com.telvivel.welvirix.app.modules.content;

import android.content.Context;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.modules.AbstractModule;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class ContentModule<T extends ContentViewModel> extends AbstractModule<T>
{
  protected final Context context;
  protected final ModuleManager moduleManager;
  protected final Account account;
  protected final NotificationSource settingsProvider;
  protected final EventBus eventBus;
  protected final TrackingManager trackingManager;

  /**
   * The Account argument is named dao here but stored as account. No argument is checked for null,
   * so subclasses get exactly what the caller passed.
   */
  public ContentModule( ResourceHelper resourceHelper, DatabaseManager databaseManager,
                        ServiceApi serviceApi, Context context,
                        ModuleManager moduleManager,
                        Account dao, NotificationSource settingsProvider,
                        EventBus eventBus, TrackingManager trackingManager )
  {
    super( resourceHelper, databaseManager, serviceApi );
    this.context = context;
    this.moduleManager = moduleManager;
    this.account = dao;
    this.settingsProvider = settingsProvider;
    this.eventBus = eventBus;
    this.trackingManager = trackingManager;
  }

}
