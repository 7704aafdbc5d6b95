package org.objectweb.area.api;

/**
 * An Area counts the resources (threads) inside it and keeps a limit: a resource that enters
 * once the limit is reached raises the Area's Alarm.
 */
public interface Area {

    String getName();

    String getDescription();

    void setDescription(String description);

    int getLimit();

    /**
     * @throws Error when the limit is refused
     */
    void setLimit(int limit);

    /**
     * @return the resources currently in the Area, in the order they entered
     */
    Object[] getResources();

    int getResourceCounter();

    int getMaxResourceCounter();

    int getTotalResourceCounter();

    void enter(Object resource);

    void exit(Object resource);
}
