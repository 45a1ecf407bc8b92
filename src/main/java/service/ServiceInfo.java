package service;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the cloud service says about itself (RestClient.getServiceInfo): the fields of its answer,
 * as it sent them.
 */
public final class ServiceInfo {

    private final Map<String, Object> fields;

    public ServiceInfo(Map<String, Object> fields) {
        this.fields = fields == null ? Collections.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    public Object get(String key) {
        return fields.get(key);
    }
}
