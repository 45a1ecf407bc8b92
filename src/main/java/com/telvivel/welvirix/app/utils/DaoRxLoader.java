/*
 * Turns greenDAO entity graphs into RxJava 1 streams that re-emit the root entity whenever it or a
 * loaded descendant reports a change. Each level subscribes to an entity's change subject, seeded
 * with a synthetic Event2 so loading starts at subscription. On each event it rebuilds the child
 * streams from the entity's current children. Children are merged with combineLatest only as a
 * trigger, since the combiners discard the values and return the root. Both public entry points
 * switch to the newest subtree on each root change and emit only the last item per 200 ms.
 */
package com.telvivel.welvirix.app.utils;

import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NestHouseholdAppliance;

import app.events.Event2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.DaoException;

import androidx.annotation.NonNull;
import rx.Observable;

public final class DaoRxLoader {

  private DaoRxLoader() {
    // Prevent instantiation
  }

  /**
   * Combiner for member streams; the combined array is ignored, so any member change just re-emits
   * the account.
   */
  private static NestAccount keepRoom(NestAccount home, Object[] results) {
    return home;
  }

  private static NestFeature keepHome(NestFeature nestFeature, Object[] results) {
    return nestFeature;
  }

  private static Observable loadAttributeLinks(NestHouseholdAppliance nestHouseholdAppliance) {
    return nestHouseholdAppliance.getChangeSubject().getObservable().startWith(Event2.of(nestHouseholdAppliance, nestHouseholdAppliance));
  }

  private static Observable loadRoomAppliances(NestAccount home, Event2 event2) {
    List<Observable> allChildrenLoader = CollectionUtils.map(
            ((NestHousehold) event2.getValue()).getMembers(), DaoRxLoader::loadAttributeLinks);
    // startWith makes the account emit at once, even when the household has no members and
    // combineLatest yields nothing.
    return Observable.combineLatest((List) allChildrenLoader, o -> DaoRxLoader.keepRoom(home, o)).startWith(home);
  }

  private static Observable loadApplianceAttributes(NestAccount home, NestHousehold household) {
    // switchMap drops the old member subscriptions whenever the household changes, so added or
    // removed members are picked up.
    return household.getChangeSubject().getObservable().startWith(Event2.of(household, household))
            .switchMap(event2 -> (Observable<NestAccount>) DaoRxLoader.loadRoomAppliances(home, event2));
  }

  private static Observable loadRoomChildren(NestAccount home, Event2 event2) {
    List<NestHousehold> children;
    try {
      children = ((NestAccount) event2.getValue()).getPrimaryEntries();
    } catch (DaoException e) {
      children = CollectionUtils.listOf(new NestHousehold[0]);
    }
    List<Observable> allChildrenLoader = CollectionUtils.map(children, household -> loadApplianceAttributes(home, household));
    return Observable.combineLatest((List) allChildrenLoader, o -> DaoRxLoader.keepRoomResult(home, o)).startWith(home);
  }

  private static NestAccount keepRoomResult(NestAccount home, Object[] results) {
    return home;
  }

  public static Observable<NestAccount> loadRoomTree(NestAccount room) {
    return Observable.switchOnNext(room.getChangeSubject().getObservable().startWith(Event2.of(room, room))
                                 .map(event2 -> (Observable<NestAccount>) DaoRxLoader.loadRoomChildren(room, event2))).throttleLast(200, TimeUnit.MILLISECONDS);
  }

  private static Observable loadHomeSettings(NestFeature feature, Event2 event2) {
    List<Observable> allChildrenLoader = CollectionUtils.map(((NestFeature) event2.getValue()).getItems(),
                                                             DaoRxLoader::loadSettingValue);
    return Observable.combineLatest((List) allChildrenLoader, o -> DaoRxLoader.keepHome(feature, o)).startWith(feature);
  }

  private static Observable loadSettingValue(NestHomeAppliance setting) {
    // Seeding with null lets combineLatest emit before every setting has changed; keepHome
    // discards the value anyway.
    return setting.getChangeSubject().getObservable().map(Event2::getValue).startWith((NestHomeAppliance) null);
  }

  public static Observable<NestFeature> loadHomeTree(@NonNull NestFeature home) {
    return Observable.switchOnNext(home.getChangeSubject().getObservable().startWith(Event2.of(home, home))
                                 .map(event2 -> (Observable<NestFeature>) DaoRxLoader.loadHomeSettings(home, event2))).throttleLast(200, TimeUnit.MILLISECONDS);
  }

}
