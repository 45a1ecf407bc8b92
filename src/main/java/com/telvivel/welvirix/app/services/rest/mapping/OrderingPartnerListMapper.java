/*
 * Converts a response listing ordering partners into OrderingPartner objects. A null input or a
 * missing "partners" list is logged and thrown as a RuntimeException. Individual entries that are
 * null, or that lack any of id, name, icon URL or description, are only logged and skipped.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.services.rest.data.OrderingPartner;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static android.text.TextUtils.isEmpty;
import static com.telvivel.welvirix.app.util.DataChecks.getMap;
import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

public class OrderingPartnerListMapper implements ResponseMapper {

    private static final Logger logger = LoggerFactory.getLogger(OrderingPartnerListMapper.class);

    @Override
    public Object map(Object o, Object o2) {
        return mapPartners(o, o2);
    }

    public List<OrderingPartner> mapPartners(Object o, Object o2) {
        Map in = (Map) o;
        List<OrderingPartner> partners = listOf();

        if (in == null) {
            logger.error("The data supplied to the mapping is null.");
            throw new RuntimeException("Input Data not valid.");
        }

        Map<String, Object> map = getMap(logger, in);
        // An absent key yields null here, which the next check rejects; an empty list passes and
        // produces an empty result.
        List<Map> partnerDataList = (List<Map>) map.get("partners");

        if (partnerDataList == null) {
            logger.error("The data supplied to the mapping does not contain \"partners\" data. Data: {}", map);
            throw new RuntimeException("Input Data not valid.");
        }

        // Partners that pass keep their input order.
        for (Map partnerData : partnerDataList) {
            OrderingPartner partner = null;

            if (partnerData != null) {
                String id = (String) partnerData.get("id");
                String name = (String) partnerData.get("name");
                String partnerIconUrl = (String) partnerData.get("partnerIconUrl");
                String description = (String) partnerData.get("description");

                if (isComplete(id, name, partnerIconUrl, description)) {
                    partner = new OrderingPartner(id, name, partnerIconUrl, description);
                }

            }

            if (partner != null) {
                partners.add(partner);
            } else {
                // Reached both for a null entry and for an incomplete one, so the logged data may
                // be null.
                logger.warn("The delivered partner data was not complete. Creation of partner object was skipped. Data: {}", partnerData);
            }
        }

        return partners;
    }

    private static boolean isComplete(String id, String name, String partnerIconUrl, String description) {
        // isEmpty treats null and "" alike, so e.g. a description of "" drops the partner.
        return !isEmpty(id) && !isEmpty(name) && !isEmpty(partnerIconUrl) && !isEmpty(description);
    }

}
