package org.objectweb.area.api;

/**
 * Gives the Area of a caller
 */
public interface AreaProvider {

    /**
     * @param caller name of the class that created the thread
     * @return the Area of this caller, or null where no Area manages it
     */
    Area getArea(String caller);
}
