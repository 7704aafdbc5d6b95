package org.objectweb.area.api;

/**
 * Alarm raised by an Area when a resource enters once its limit is reached
 */
public interface Alarm {

    /**
     * @param area Area that had detected an error
     * @param resource Current resource at this time
     */
    void alert(Area area, Object resource);
}
