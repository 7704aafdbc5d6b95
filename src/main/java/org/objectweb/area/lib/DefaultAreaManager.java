package org.objectweb.area.lib;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaManager;
import org.objectweb.area.api.AreaProvider;

/**
 * Puts each resource into the Area of its caller, and takes it out of that Area again.
 */
public class DefaultAreaManager implements AreaManager {

    private AreaProvider areaProvider;

    /**
     * Resource to the Area that it entered
     */
    private Map entered = Collections.synchronizedMap(new HashMap());

    public DefaultAreaManager(AreaProvider areaProvider) {
        this.areaProvider = areaProvider;
    }

    public AreaProvider getAreaProvider() {
        return areaProvider;
    }

    /**
     * A caller that no Area manages enters nothing.
     */
    public void enter(Object resource, String caller) {
        Area area = areaProvider.getArea(caller);
        if (area != null) {
            entered.put(resource, area);
            area.enter(resource);
        }
    }

    public void exit(Object resource) {
        Area area = (Area) entered.remove(resource);
        if (area != null) {
            area.exit(resource);
        }
    }
}
