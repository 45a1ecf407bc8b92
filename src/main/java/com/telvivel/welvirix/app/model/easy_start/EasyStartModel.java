/*
 * Builds the easy start model from a JSON array. Gson first turns the text into a plain List, then
 * an ObjectMapping tree copies it into an EasyStartModel whose steps are EasyStartStep objects
 * holding EasyStartCategory entries. The three create...Mapping factories nest from root to step
 * to category, and create is the only method that uses them.
 */
package com.telvivel.welvirix.app.model.easy_start;

import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.services.mapping.ObjectMapping;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class EasyStartModel {
    private static final TaggedLogger log = new TaggedLogger(EasyStartModel.class);

    /**
     * Null until the mapping or setSteps fills it; no default list is created.
     */
    private List<EasyStartStep> steps;

    private static ObjectMapping<EasyStartCategory> createEasyStartCategoryMapping() {
        return ObjectMapping.of(EasyStartCategory.class).mapSame("key", "subKeys");
    }

    private static ObjectMapping<EasyStartModel> createEasyStartMapping() {
        return ObjectMapping.of(EasyStartModel.class).mapSub(".", "steps", createEasyStartStepMapping());
    }

    private static ObjectMapping<EasyStartStep> createEasyStartStepMapping() {
        return ObjectMapping.of(EasyStartStep.class).mapSame(
            "key",
            "multipleSelectionEnabled",
            "required",
            "itemAnimation",
            "requestName",
            "addTitle",
            "rules",
            "disablingRules"
        ).mapSub("categories", "categories", createEasyStartCategoryMapping());
    }

    public static EasyStartModel create(String jsonData, ResourceHelper resourceHelper) throws JsonSyntaxException {
        List<Object> jsonDataCollection;
        try {
            jsonDataCollection = new Gson().fromJson(jsonData, List.class);
        } catch (Exception e) {
            log.logWarning("Could not deserialize easy start model JSON: " + jsonData, e);
            jsonDataCollection = CollectionUtils.listOf();
        }
        ObjectMapping<EasyStartModel> mapping = createEasyStartMapping();
        return mapping.map(jsonDataCollection, resourceHelper);
    }

    public List<EasyStartStep> getSteps() {
        return steps;
    }

    public void setSteps(List<EasyStartStep> steps) {
        this.steps = steps;
    }
}
