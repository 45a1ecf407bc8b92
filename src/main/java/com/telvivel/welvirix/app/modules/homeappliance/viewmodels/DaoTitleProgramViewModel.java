/*
 * Replaces only the title of a program view model. getTitle resolves titleKey against the stored
 * appliance through resourceHelper on every call, and everything else is inherited.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

/**
 * A subclass of ProgramViewModel that takes its title from the DAO.
 */
public class DaoTitleProgramViewModel extends ProgramViewModel
{
    /**
     * The key used for the title lookup, which the caller passes in separately from the program
     * description.
     */
    private final String                    titleKey;
    private final ResourceHelper            resourceHelper;
    private final HomeAppliance2            appliance;

    public DaoTitleProgramViewModel(ProgramDescription programDescription, String titleKey,
                                    HomeAppliance2 appliance, ResourceHelper resourceHelper, DaoManager daoManager)
    {
        super(programDescription, appliance, resourceHelper, daoManager);
        this.titleKey = titleKey;
        this.appliance = appliance;
        this.resourceHelper = resourceHelper;
    }

    @Override
    public String getTitle()
    {
        // Nothing is cached, so each call repeats the lookup.
        return resourceHelper.getTitleFromDao(titleKey, appliance);
    }
}
