/*
 * Program view model whose name comes from a caller-supplied key and the appliance entity instead
 * of from the program description. Its other behaviour is inherited from ProgramViewModelImpl.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.HomePrilaBex;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

public class ProgramNameViewModel  extends ProgramViewModelImpl {

    /**
     * Key handed to the name lookup, set once in the constructor.
     */
    private final String nameKey;
    private final HomePrilaBex entity;
    private final ResourceHelper resourceHelper;

    public ProgramNameViewModel(
        ProgramDescription description,
        String key,
        HomePrilaBex entity,
        ResourceHelper resourceHelper,
        DatabaseManager databaseManager
    ) {
        // The entity and resource helper also go to the superclass and are kept here for getName.
        super(description, entity, resourceHelper, databaseManager);
        this.nameKey = key;
        this.entity = entity;
        this.resourceHelper = resourceHelper;
    }


    @Override
    public String getName() {
        // The name comes from nameKey with the appliance entity, so a key given here overrides the
        // program's own key.
        return resourceHelper.getProgramName(nameKey, entity);
    }
}
