package org.objectweb.area.api;

/**
 * Puts the threads into their Area when they start and takes them out when they end
 */
public interface AreaManager {

    /**
     * @param resource the resource entering
     * @param caller name of the class that created the thread
     */
    void enter(Object resource, String caller);

    /**
     * @param resource the resource leaving
     */
    void exit(Object resource);
}
