/*
 * Plain origin record with a code and a name, and no DAO session or relations of its own.
 */
package com.telvivel.welvirix.app.model.dao;

public class InventoryManualOrigin extends com.telvivel.welvirix.app.model.dao.BaseEntity<com.telvivel.welvirix.app.model.dao.InventoryManualOrigin> {

    /**
     * Example: code "m1" gives "InventoryManualOriginPrimary-m1".
     */
    public static String createPrimaryKey(String originCode) {
        return "InventoryManualOriginPrimary-" + originCode;
    }


    /**
     * Sets the name only; originCode stays null.
     */
    public InventoryManualOrigin(String originName) {
        this.originName = originName;
    }

    private String originCode;
    private String originName;
    
    public InventoryManualOrigin(String originCode, String originName) {
        this.originCode = originCode;
        this.originName = originName;
    }

    
    public InventoryManualOrigin() {
    }
    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    

    @Override
    protected void updateRelations() {
    }

    @Override
    public void save() {
        // Unlike the DAO-backed entities, saving does no delete and needs no session; it only
        // sends this object on saveSubject.
        saveSubject.send(this, this);
    }
}
