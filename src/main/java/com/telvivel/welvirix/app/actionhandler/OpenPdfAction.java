package com.telvivel.welvirix.app.actionhandler;

import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.services.cache.DocumentAssetService;
import com.telvivel.welvirix.app.util.MapUtils;

import java.util.Map;

/**
 * ActionHandler that opens an external referenced PDF document.
 */
public class OpenPdfAction implements ActionHandler
{
    private final DocumentAssetService documentAssetService;

    private OpenPdfAction(DocumentAssetService documentAssetService)
    {

        this.documentAssetService = documentAssetService;
    }

    /**
     * Creates an instance of the OpenPdfAction to open a external referenced PDF.
     *
     * @param documentAssetService service for opening documents
     * @return an ActionHandler which can open external referenced PDFs
     */
    public static ActionHandler create(DocumentAssetService documentAssetService)
    {
        return new OpenPdfAction(documentAssetService);
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHandle(@NonNull Map<String, String> data)
    {
        return data != null && data.size() == 1 && MapUtils.getIgnoreCase(data, "url") != null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean handle(@NonNull Map<String, String> data)
    {
        if (canHandle(data))
        {
            String url = MapUtils.getIgnoreCase(data, "url");
            documentAssetService.openDocument(url);
            return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public ActionType getActionType()
    {
        return ActionHandler.ActionType.EXTERNAL_LINK;
    }

    /** {@inheritDoc} */
    @Override
    @NonNull
    public String getIdentifier()
    {
        return "openPDF";
    }

}
