/*
 * Contract for accepting offered program items one at a time, handing back a combined item when
 * one is ready, and draining whatever remains.
 */
package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.List;

public interface SelectionSource {

    public abstract boolean offer(ProgramViewModel item);

    @Nullable
    public abstract ProgramViewModel takeReady();

    public abstract List<ProgramViewModel> drain();
}
