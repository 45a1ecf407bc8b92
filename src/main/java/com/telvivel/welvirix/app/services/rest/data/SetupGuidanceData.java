package com.telvivel.welvirix.app.services.rest.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The guidance shown while an appliance is set up: a title and the steps to take, read from the
 * response's "data" member with Gson (field names are the JSON keys).
 */
public class SetupGuidanceData {

    private String title;
    private List<StepData> steps = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<StepData> getSteps() {
        return steps != null ? steps : new ArrayList<>();
    }

    /**
     * One step: its label (the step's number or icon text), the text (HTML) and an optional hint
     * (HTML, null when the step has none).
     */
    public static class StepData {
        public String label;
        public String text;
        public String info;
    }
}
