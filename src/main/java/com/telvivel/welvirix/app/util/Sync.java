package com.telvivel.welvirix.app.util;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.model.dao.NestHousehold;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.DaoException;

import reactive.bindings.event.EventArgs;
import rx.Observable;

public class Sync {

    public static Observable<NestAccount> syncHub(NestAccount account) {
        // The outer stream starts with the account itself, so subscribers get a first emission
        // before any update arrives; the whole chain is rebuilt on every account update.
        return Observable.switchOnNext(account.getUpdateSubject().b().g(EventArgs.create(account, account))
                .p(accountEvent -> {
                    List<NestHousehold> households;
                    try {
                        // Reading households can fail with a DaoException; sync then continues
                        // with no households instead of erroring.
                        households = ((NestAccount) accountEvent.unwrap()).getHouseholds();
                    } catch (DaoException ex) {
                        //Fallback to an empty list of households
                        households = CollectionUtils.listOf();
                    }
                    // Every household and appliance update maps back to the same account object,
                    // so subscribers always receive the account, not the changed child.
                    return Observable.combineLatest(
                            CollectionUtils.map(households, household -> household.getUpdateSubject().b().g(EventArgs.create(household, household))
                                    .p(householdEvent -> Observable.combineLatest(
                                            CollectionUtils.map(((NestHousehold) householdEvent.unwrap()).getHouseholdAppliances(),
                                                    appliance -> appliance.getUpdateSubject().b().g(EventArgs.create(appliance, appliance))),
                                            args -> account).g(account))),
                            args -> account).startWith(account);
                })
        ).o(200, TimeUnit.MILLISECONDS);
    }

    public static Observable<NestFeature> syncHome(@NonNull NestFeature home) {
        // Appliance streams start with null, so the combined stream can emit before any appliance
        // has updated.
        return Observable.switchOnNext(home.getUpdateSubject().b().g(EventArgs.create(home, home))
                .p(homeEvent -> Observable.combineLatest(
                        CollectionUtils.map(((NestFeature) homeEvent.unwrap()).getAppliances(),
                                appliance -> appliance.getUpdateSubject().b().p(EventArgs::getValue).g((NestHomeAppliance) null)),
                        args -> home).g(home))
        ).o(200, TimeUnit.MILLISECONDS);
    }
}
