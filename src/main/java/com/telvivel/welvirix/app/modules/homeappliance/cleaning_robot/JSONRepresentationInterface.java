package com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A map model that the cleaning robot map page takes as JSON (see CleaningRobotMapApi, which hands
 * each model's object to the map's script).
 */
public interface JSONRepresentationInterface {
    /**
     * The model as the JSON object the map's script reads.
     */
    JSONObject jsonRepresentation() throws JSONException;
}
