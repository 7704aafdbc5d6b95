/*
 * Keeps the resources of one Area in a list, in the order they entered, with a limit, an Alarm and
 * two counters that only grow. The counters and the list are guarded by the instance lock.
 */
package org.objectweb.area.lib;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

/**
 * Area whose Alarm only reports: a resource enters all the same.
 */
public class DefaultArea implements Area {

    private String name;

    private String description;

    private int limit;

    private Alarm alarm;

    /**
     * The resources currently in the Area, in the order they entered
     */
    private List resources = new ArrayList();

    private int maxResourceCounter;

    private int totalResourceCounter;

    public DefaultArea(String name, String description, int limit, Alarm alarm) {
        this.name = name;
        this.description = description;
        this.limit = limit;
        this.alarm = alarm;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        // A limit of 0 is accepted and makes every enter raise the Alarm.
        if (limit < 0) {
            throw new Error("The limit of the Area '" + name + "' can't be negative: " + limit);
        }
        this.limit = limit;
    }

    /**
     * Returns a new array, so callers get a snapshot that later enters and exits don't change.
     */
    public synchronized Object[] getResources() {
        return resources.toArray();
    }

    public synchronized int getResourceCounter() {
        return resources.size();
    }

    public synchronized int getMaxResourceCounter() {
        return maxResourceCounter;
    }

    public synchronized int getTotalResourceCounter() {
        return totalResourceCounter;
    }

    public synchronized void enter(Object resource) {
        // Checked before adding: with limit 2 and 2 resources inside, the third enter alerts, and
        // then the resource is added anyway.
        if (resources.size() >= limit) {
            alarm.alert(this, resource);
        }
        resources.add(resource);
        totalResourceCounter++;
        // Records the peak: with entries r1, r2, r3 and then exit r2, the max stays 3 while the
        // count drops to 2.
        maxResourceCounter = Math.max(maxResourceCounter, resources.size());
    }

    public synchronized void exit(Object resource) {
        // Removes the first equal element; a resource that isn't inside changes nothing, and
        // neither the total nor the max decreases.
        resources.remove(resource);
    }
}
