package org.objectweb.area.thread;

import org.objectweb.area.api.AreaManager;

/**
 * Holds the manager of the Areas
 */
public class ThreadManager {

    /**
     * The manager that threads enter when they start and exit when they end, set by whoever
     * starts the Areas
     */
    public static AreaManager manager;
}
