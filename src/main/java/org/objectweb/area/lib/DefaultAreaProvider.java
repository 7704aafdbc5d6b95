package org.objectweb.area.lib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;

/**
 * Gives each caller the Area of its package, or of its nearest enclosing package that was added.
 */
public class DefaultAreaProvider implements AreaProvider {

    /**
     * Package name to its Area
     */
    private Map packages = new HashMap();

    /**
     * Area to a Map of each caller's class name to the number of threads that it put in the Area
     */
    private Map callers = new HashMap();

    /**
     * The threads of the package and of its sub-packages go into the Area.
     */
    public synchronized void addPackage(String packageName, Area area) {
        packages.put(packageName, area);
    }

    /**
     * The caller is counted among the callers of the Area returned.
     */
    public synchronized Area getArea(String caller) {
        String packageName = caller;
        for (int dot = packageName.lastIndexOf('.'); dot > 0; dot = packageName.lastIndexOf('.')) {
            packageName = packageName.substring(0, dot);
            Area area = (Area) packages.get(packageName);
            if (area != null) {
                Map counts = (Map) callers.get(area);
                if (counts == null) {
                    counts = new HashMap();
                    callers.put(area, counts);
                }
                Integer count = (Integer) counts.get(caller);
                counts.put(caller, new Integer(count == null ? 1 : count.intValue() + 1));
                return area;
            }
        }
        return null;
    }

    public synchronized Set getPackages(Area area) {
        Set result = new TreeSet();
        for (Iterator i = packages.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            if (entry.getValue() == area) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    public synchronized Map getCallers(Area area) {
        Map counts = (Map) callers.get(area);
        return counts == null ? new HashMap() : new HashMap(counts);
    }
}
