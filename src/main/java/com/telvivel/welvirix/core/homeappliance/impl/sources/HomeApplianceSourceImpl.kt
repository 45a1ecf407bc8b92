/*
 * Holds home appliances in an immutable map inside a state flow, keyed by identifier, and runs
 * delayed work on one daemon timer. Writers swap in a whole new map through compare-and-set retry
 * loops, so concurrent adds and removes don't lose each other's changes. Readers take snapshots or
 * flows mapped from each new map. A newer task for a key supersedes the pending one.
 */
package com.telvivel.welvirix.core.homeappliance.impl.sources

import homeappliance.model.HomeAppliance2 as HomeAppliance
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

internal class HomeApplianceSourceImpl : HomeApplianceSource {
    /**
     * A new map replaces this one on each change and no map is mutated, so every collector sees a
     * consistent snapshot.
     */
    private val homeAppliances = MutableStateFlow(mapOf<String, HomeAppliance>())
    /**
     * Pending tasks by key, guarded by the instance lock that both scheduleTask and ExpiryTask.run
     * take.
     */
    private val workItems = linkedMapOf<String, WorkItem>()
    private val timer = Timer(true)

    private data class WorkItem(val timerTask: TimerTask, val cancel: () -> Unit)

    private class ExpiryTask(private val item: () -> Unit, private val impl: HomeApplianceSourceImpl, private val key: String) : TimerTask() {
        override fun run() {
            item()
            synchronized(impl) {
                // Drop the entry only if it still points at this task, so an entry for a newer
                // task scheduled under the same key meanwhile stays.
                if (impl.workItems[key]?.timerTask === this) impl.workItems.remove(key)
            }
        }
    }

    override fun observeHomeAppliance(id: String): Flow<HomeAppliance?> {
        return homeAppliances.map { it[id] }
    }

    @Synchronized
    override fun scheduleTask(item: () -> Unit, key: String, timeInterval: Long, cancel: () -> Unit) {
        val task = ExpiryTask(item, this, key)

        timer.schedule(task, timeInterval)

        // A new task for the same key replaces the pending one
        workItems[key]?.timerTask?.cancel()
        // The replaced task's cancel callback runs on the caller's thread while the lock is held.
        workItems[key]?.cancel?.invoke()
        workItems[key] = WorkItem(task, cancel)
    }

    override fun addHomeAppliance(homeAppliance: HomeAppliance) {
        var oldValue: Map<String, HomeAppliance>
        var newValue: Map<String, HomeAppliance>
        do {
            oldValue = homeAppliances.value
            // Adding an identifier already present overwrites that appliance.
            newValue = oldValue + (homeAppliance.identifier to homeAppliance)
        } while (!homeAppliances.compareAndSet(oldValue, newValue))
    }

    override fun observeAllHomeAppliances(): Flow<List<HomeAppliance>> {
        return homeAppliances.map { it.values.toList() }
    }

    override fun get(id: String): HomeAppliance? {
        return homeAppliances.value[id]
    }

    override fun getAll(): List<HomeAppliance> {
        return homeAppliances.value.values.toList()
    }

    override fun remove(homeApplianceId: String) {
        var oldValue: Map<String, HomeAppliance>
        var newValue: Map<String, HomeAppliance>
        do {
            oldValue = homeAppliances.value
            newValue = oldValue - homeApplianceId
        } while (!homeAppliances.compareAndSet(oldValue, newValue))
    }
}
