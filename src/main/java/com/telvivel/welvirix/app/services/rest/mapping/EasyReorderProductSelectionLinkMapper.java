/*
 * Reads the "productSelectionLink" from the nested "data" map of a response and wraps it in
 * EasyReorderServiceProductSelectionLinkData; map delegates to mapLink, whose second argument is
 * ignored.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import android.text.TextUtils;

import com.telvivel.welvirix.app.services.rest.data.EasyReorderServiceProductSelectionLinkData;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.telvivel.welvirix.app.util.DataChecks.check;

public class EasyReorderProductSelectionLinkMapper implements ResponseMapper {

    private static final Logger logger = LoggerFactory.getLogger(EasyReorderProductSelectionLinkMapper.class);

    @Override
    public Object map(Object o, Object o2) {
        return mapLink(o, o2);
    }

    public EasyReorderServiceProductSelectionLinkData mapLink(Object o, Object o2) {
        Map in = (Map) o;

        // The checks follow the nesting: the input map, then its "data" map, then the link string,
        // which must be neither null nor empty.
        check(logger, () -> (in != null), true, "The data supplied to the mapping is null.");

        // The input is read directly rather than through DataChecks.getMap, and the link sits one
        // level down under "data".
        Map data = (Map) in.get("data");

        check(logger, () -> (data != null), true, "The data supplied to the mapping does not contain a \"data\" field. Data: {}", in);


        String link = (String) data.get("productSelectionLink");

        check(logger, () ->!TextUtils.isEmpty(link), true, "The data supplied to the mapping does not contain \"productSelectionLink\" data or the" +
                "value is empty. Data: {}", data);

        EasyReorderServiceProductSelectionLinkData productSelectionLinkData = new EasyReorderServiceProductSelectionLinkData(link);
        return productSelectionLinkData;
    }

}
