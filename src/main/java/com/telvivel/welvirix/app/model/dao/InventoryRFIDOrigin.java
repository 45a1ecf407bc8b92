/*
 * Records how an RFID tag is allocated for one origin and publishes that allocation as an Rx
 * stream fed by the entity's change subject. There is no DAO here, and save and updateRelations do
 * nothing, so calling setAllocation does not by itself push a value to subscribers.
 */
package com.telvivel.welvirix.app.model.dao;

import app.events.Event2;

import rx.Observable;

public class InventoryRFIDOrigin extends BaseEntity<InventoryRFIDOrigin> {

    /**
     * Example: tag "T1" and origin "north" give "InventoryRFIDOriginPrimary-T1-north".
     */
    public static String buildPrimaryKey(String tag, String origin) {
        return "InventoryRFIDOriginPrimary-" + tag + "-" + origin;
    }

    private String rfidTag;

    private String origin;

    private Integer allocation;

    public InventoryRFIDOrigin() {
    }

    public InventoryRFIDOrigin(String rfidTag) {
        this.rfidTag = rfidTag;
    }

    public InventoryRFIDOrigin(String rfidTag, String origin,
            Integer allocation) {
        this.rfidTag = rfidTag;
        this.origin = origin;
        this.allocation = allocation;
    }

    private Integer readAllocation(Event2 event) {
        return getAllocation();
    }

    private Observable<Integer> createTagAllocationObservable() {
        // startWith emits the current allocation at once. readAllocation then reads the field on
        // each change.
        return getChangeSubject().getObservable().startWith(Event2.of(this, this))
                .map(this::readAllocation);
    }

    public Observable<Integer> getTagAllocationObservable() {
        // distinctUntilChanged runs after the cache lookup, so a change that leaves the allocation
        // equal, such as 3 then 3, emits only once.
        return cache.cache("InventoryRFIDOrigin.getTagAllocationObservable", this::createTagAllocationObservable).distinctUntilChanged();
    }

    @Override
    public void save() {
        // do nothing
    }

    @Override
    protected void updateRelations() {
        // do nothing
    }

    public String getRfidTag() {
        return this.rfidTag;
    }

    public void setRfidTag(String rfidTag) {
        this.rfidTag = rfidTag;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Integer getAllocation() {
        return this.allocation;
    }

    public void setAllocation(Integer allocation) {
        this.allocation = allocation;
    }

}
