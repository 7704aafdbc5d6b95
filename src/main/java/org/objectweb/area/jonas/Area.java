/*
 * Exposes one area as a JMX dynamic MBean. The area's name, description, limit, counters,
 * resources, packages and callers become attributes, and the limit is both the one writable
 * attribute and the one operation. getAttribute and setAttribute dispatch by exact attribute name
 * to the typed getters and to setLimit. The bulk getAttributes and setAttributes simply loop over
 * those single calls. Packages and callers are not read from the wrapped area but from the
 * provider reached through the static ThreadManager.manager.
 */
package org.objectweb.area.jonas;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ReflectionException;

import org.objectweb.area.lib.DefaultAreaManager;
import org.objectweb.area.lib.DefaultAreaProvider;
import org.objectweb.area.thread.ThreadManager;

/**
 * MBean for the Area
 */
public class Area implements DynamicMBean {

    /**
     * The Area
     */
    protected org.objectweb.area.api.Area area;

    /**
     * The getters and setLimit all dereference this area, so passing null makes them throw
     * NullPointerException when first called.
     */
    public Area(org.objectweb.area.api.Area area) {
        this.area = area;
    }

    public String getName() {
        return area.getName();
    }

    public String getDescription() {
        return area.getDescription();
    }

    public void setDescription(String description) {
        area.setDescription(description);
    }

    public int getLimit() {
        return area.getLimit();
    }

    /**
     * An Error thrown by the area is rethrown as a checked Exception carrying only its message, so
     * JMX callers receive an MBeanException rather than an Error. The original type and stack
     * trace are not kept.
     */
    public void setLimit(int limit) throws Exception {
        try {
            area.setLimit(limit);
        } catch (java.lang.Error e) {
            throw new Exception(e.getMessage());
        }
    }

    public List getResources() {
        // Each resource is replaced by its toString text, so the list carries only strings any JMX
        // client can display. A null entry would throw NullPointerException here. Arrays.asList
        // returns a fixed-size list, one string per resource.
        Object[] resources = area.getResources();
        String[] result = new String[resources.length];
        for (int i = 0; i < resources.length; i++) {
            result[i] = resources[i].toString();
        }
        return Arrays.asList(result);
    }

    public int getResourceCounter() {
        return area.getResourceCounter();
    }

    public int getMaxResourceCounter() {
        return area.getMaxResourceCounter();
    }

    public int getTotalResourceCounter() {
        return area.getTotalResourceCounter();
    }

    public Set getPackages() {
        // Assumes the installed manager is a DefaultAreaManager whose provider is a
        // DefaultAreaProvider; any other implementation makes these casts throw
        // ClassCastException. The provider is asked for the packages belonging to this area.
        DefaultAreaProvider areaProvider =
                (DefaultAreaProvider) ((DefaultAreaManager) ThreadManager.manager).getAreaProvider();
        return areaProvider.getPackages(area);
    }

    public Map getCallers() {
        // Same casts and same assumption as getPackages; the provider returns the callers map for
        // this area.
        DefaultAreaProvider areaProvider =
                (DefaultAreaProvider) ((DefaultAreaManager) ThreadManager.manager).getAreaProvider();
        return areaProvider.getCallers(area);
    }

    public Object getAttribute(String attribute)
            throws AttributeNotFoundException, MBeanException,
            ReflectionException {

        // The names tested here must match those declared in getMBeanInfo. Any other name throws
        // AttributeNotFoundException.
        if (attribute.equals("callers")) {
            return getCallers();
        } else if (attribute.equals("description")) {
            return getDescription();
        } else if (attribute.equals("limit")) {
            // Int values are boxed to fit the Object return type; for example, a limit of 10 comes
            // back as Integer 10, matching the "int" type declared in getMBeanInfo.
            return new Integer(getLimit());
        } else if (attribute.equals("maxResourceCounter")) {
            return new Integer(getMaxResourceCounter());
        } else if (attribute.equals("name")) {
            return getName();
        } else if (attribute.equals("packages")) {
            return getPackages();
        } else if (attribute.equals("resourceCounter")) {
            return new Integer(getResourceCounter());
        } else if (attribute.equals("resources")) {
            return getResources();
        } else if (attribute.equals("totalResourceCounter")) {
            return new Integer(getTotalResourceCounter());
        }
        throw new AttributeNotFoundException(attribute);
    }

    public AttributeList getAttributes(String[] attributes) {

        AttributeList list = new AttributeList();
        for (int i = 0; i < attributes.length; i++) {
            String name = attributes[i];
            try {
                // A name that getAttribute rejects is skipped after its stack trace is printed, so
                // the returned list can be shorter than the request. Asking for "name" and "foo"
                // yields a one-element list holding only name.
                Object rc = getAttribute(name);
                list.add(new Attribute(name, rc));
            } catch (AttributeNotFoundException e) {
                e.printStackTrace();
            } catch (MBeanException e) {
                e.printStackTrace();
            } catch (ReflectionException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public MBeanInfo getMBeanInfo() {


        MBeanParameterInfo[] noParamInfo = new MBeanParameterInfo[]{};

        // Nine attributes, in the same alphabetical order as the tests in getAttribute. Only limit
        // has isWritable set to true, which matches setAttribute accepting no other name.
        MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[9];
        attributes[0] = new MBeanAttributeInfo("callers", "Map", "Classes which has created the threads in the Area", true, false, false);
        attributes[1] = new MBeanAttributeInfo("description", "String", "Description of the Area", true, false, false);
        attributes[2] = new MBeanAttributeInfo("limit", "int", "Maximum number of threads authorized in the Area", true, true, false);
        attributes[3] = new MBeanAttributeInfo("maxResourceCounter", "int", "Maximum number of threads simultaneously in the Area", true, false, false);
        attributes[4] = new MBeanAttributeInfo("name", "String", "Name of the Area", true, false, false);
        attributes[5] = new MBeanAttributeInfo("packages", "Set", "Thread packages managed by the Area", true, false, false);
        attributes[6] = new MBeanAttributeInfo("resourceCounter", "int", "Number of resources currently in the Area", true, false, false);
        attributes[7] = new MBeanAttributeInfo("resources", "List", "List of resources currently in the Area", true, false, false);
        attributes[8] = new MBeanAttributeInfo("totalResourceCounter", "int", "Total number of threads entered in the Area", true, false, false);

        MBeanConstructorInfo[] constructors = new MBeanConstructorInfo[1];
        constructors[0] = new MBeanConstructorInfo("Area", "Manage Area", noParamInfo);

        MBeanParameterInfo[] setLimitParamInfo = new MBeanParameterInfo[1];
        setLimitParamInfo[0] = new MBeanParameterInfo("limit", "int", "the limit");

        MBeanOperationInfo[] operations = new MBeanOperationInfo[1];
        // setLimit is also offered as an ACTION operation taking one int and returning void, so a
        // client can change the limit through either setAttribute or invoke.
        operations[0] = new MBeanOperationInfo("setLimit", "Set a limit for the Area", setLimitParamInfo, void.class.getName(), MBeanOperationInfo.ACTION);

        // No notifications are described, hence the null final argument.
        return new MBeanInfo(getClass().getName(), "Area Management", attributes, constructors, operations, null);
    }

    public Object invoke(String actionName, Object[] params, String[] signature)
            throws MBeanException, ReflectionException {
        // Only setLimit is acted on; any other action name falls through and returns null without
        // error. The Integer cast and the params[0] access sit inside the try, so a wrong type or
        // empty params arrives as an MBeanException. For example, params {Integer 5} sets the
        // limit to 5 and returns null.
        if (actionName.equals("setLimit")) {
            try {
                setLimit(((Integer) params[0]).intValue());
            } catch (Exception e) {
                throw new MBeanException(e);
            }
        }
        return null;
    }

    public void setAttribute(Attribute attribute)
            throws AttributeNotFoundException, InvalidAttributeValueException,
            MBeanException, ReflectionException {

        // Only "limit" can be set, and any other name throws AttributeNotFoundException. A value
        // that is not an Integer fails the cast and becomes InvalidAttributeValueException. An
        // exception from setLimit itself is wrapped in an MBeanException.
        String name = attribute.getName();
        try {
            if (name.equals("limit")) {
                // A null value passes the cast but fails on intValue with a NullPointerException,
                // which the ClassCastException handler below does not catch.
                int limit = ((Integer) attribute.getValue()).intValue();
                try {
                    setLimit(limit);
                } catch (Exception e) {
                    throw new MBeanException(e);
                }
            } else {
                throw new AttributeNotFoundException(name);
            }
        } catch (ClassCastException x) {
            throw new InvalidAttributeValueException(name);
        }
    }

    public AttributeList setAttributes(AttributeList attributes) {
        // Each attribute is set independently, so one failure does not stop the rest. The returned
        // list holds only the attributes that were set.
        AttributeList list = new AttributeList();
        for (Iterator i = attributes.iterator(); i.hasNext();) {
            Attribute attr = (Attribute) i.next();
            try {
                setAttribute(attr);
                // The caller's own Attribute object is added rather than a re-read value, so the
                // result echoes what was requested for each name that succeeded.
                list.add(attr);
            } catch (AttributeNotFoundException e) {
                e.printStackTrace();
            } catch (InvalidAttributeValueException e) {
                e.printStackTrace();
            } catch (MBeanException e) {
                e.printStackTrace();
            } catch (ReflectionException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
