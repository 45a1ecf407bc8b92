/*
 * Builds change streams for an account and for a home that re-emit the same root object whenever
 * it or anything beneath it signals a change, so subscribers can reread the whole tree. Each level
 * uses switchOnNext, so a parent change drops the old child subscriptions and subscribes to the
 * current children. combineLatest joins sibling streams, and throttleLast(200 ms) passes on only
 * the last emission in each window.
 */
package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.DaoException;

import app.events.Event2;
import rx.Observable;

public class Sync {

    public static Observable<NestAccount> syncHub(NestAccount account) {
        // Seeding each change stream with startWith makes it emit at once, so combineLatest can
        // fire before any real change arrives.
        return Observable.switchOnNext(account.getChangeSubject().getObservable().startWith(Event2.of(account, account))
                .map(accountEvent -> {
                    List<NestHousehold> households;
                    try {
                        // A DaoException while loading households counts as having none, which
                        // leaves only the account's own stream.
                        households = ((NestAccount) accountEvent.getValue()).getPrimaryEntries();
                    } catch (DaoException ex) {
                        //Fallback to an empty list of households
                        households = CollectionUtils.listOf();
                    }
                    // The trailing startWith(account) gives an emission even when the household
                    // list is empty and combineLatest has nothing to combine.
                    return Observable.combineLatest(
                            CollectionUtils.map(households, household -> Observable.switchOnNext(household.getChangeSubject().getObservable().startWith(Event2.of(household, household))
                                    .map(householdEvent -> Observable.combineLatest(
                                            CollectionUtils.map(((NestHousehold) householdEvent.getValue()).getMembers(),
                                                    appliance -> appliance.getChangeSubject().getObservable().startWith(Event2.of(appliance, appliance))),
                                            args -> account).startWith(account)))),
                            args -> account).startWith(account);
                })
        ).throttleLast(200, TimeUnit.MILLISECONDS);
    }

    public static Observable<NestFeature> syncHome(@NonNull NestFeature home) {
        // Appliance streams start with null instead of an event, so each one has a value for
        // combineLatest from the start; the combined value is always home.
        return Observable.switchOnNext(home.getChangeSubject().getObservable().startWith(Event2.of(home, home))
                .map(homeEvent -> Observable.combineLatest(
                        CollectionUtils.map(((NestFeature) homeEvent.getValue()).getItems(),
                                appliance -> appliance.getChangeSubject().getObservable().map(Event2::getValue).startWith((NestHomeAppliance) null)),
                        args -> home).startWith(home))
        ).throttleLast(200, TimeUnit.MILLISECONDS);
    }
}
