/*
 * Registers the Area MBean for a "batch" DefaultArea in a fresh MBeanServer before each test, then
 * checks through the server what the attributes read, which writes are refused and with which
 * exceptions, and what the packages and callers attributes show after the shared manager has
 * routed threads by caller name.
 */
package org.objectweb.area.jonas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.area.lib.DefaultArea;
import org.objectweb.area.lib.DefaultAreaManager;
import org.objectweb.area.lib.DefaultAreaProvider;
import org.objectweb.area.thread.ThreadManager;

/**
 * The Area MBean, through an MBeanServer
 */
public class AreaTest {

    private DefaultArea area;

    private MBeanServer server;

    private ObjectName name;

    @Before
    public void setUp() throws Exception {
        area = new DefaultArea("batch", "Batch jobs", 10, new LogAlarm());
        // A new server for each test, so registering the same ObjectName again in the next setUp
        // finds no earlier MBean.
        server = MBeanServerFactory.newMBeanServer();
        name = new ObjectName("area:name=batch");
        server.registerMBean(new Area(area), name);
    }

    private Object get(String attribute) throws Exception {
        return server.getAttribute(name, attribute);
    }

    @Test
    public void testReadOverJmx() throws Exception {
        // Three enters and one exit: resources r1 and r3 remain, count 2, peak 3, total 3.
        area.enter("r1");
        area.enter("r2");
        area.enter("r3");
        area.exit("r2");
        assertEquals("Batch jobs", get("description"));
        // Changed on the Area directly, so the next read shows the MBean reading through to the
        // Area rather than keeping its own copy.
        area.setDescription("Nightly batch");
        assertEquals("batch", get("name"));
        assertEquals("Nightly batch", get("description"));
        assertEquals(Arrays.asList(new String[]{"r1", "r3"}), get("resources"));
        assertEquals(new Integer(2), get("resourceCounter"));
        assertEquals(new Integer(3), get("maxResourceCounter"));
        assertEquals(new Integer(3), get("totalResourceCounter"));
        // The returned list is expected in the order the names were asked for.
        AttributeList list = server.getAttributes(name, new String[]{"limit", "name"});
        assertEquals(new Attribute("limit", new Integer(10)), list.get(0));
        assertEquals(new Attribute("name", "batch"), list.get(1));
    }

    @Test
    public void testSetLimit() throws Exception {
        try {
            // DefaultArea.setLimit throws an Error on -1; the test expects it to reach the caller
            // as an MBeanException and the limit to stay 10.
            server.setAttribute(name, new Attribute("limit", new Integer(-1)));
            fail();
        } catch (MBeanException e) {
            assertEquals(new Integer(10), get("limit"));
        }
        try {
            // A String for the int limit is expected to be refused before the Area is called.
            server.setAttribute(name, new Attribute("limit", "eight"));
            fail();
        } catch (InvalidAttributeValueException e) {
        }
        try {
            // The name is expected to be read-only, so writing it is refused as not found.
            server.setAttribute(name, new Attribute("name", "other"));
            fail();
        } catch (AttributeNotFoundException e) {
        }
        AttributeList list = new AttributeList();
        list.add(new Attribute("name", "other"));
        list.add(new Attribute("limit", new Integer(8)));
        // The bulk write is expected to skip the read-only name without throwing and still apply
        // the limit of 8.
        server.setAttributes(name, list);
        assertEquals(new Integer(8), get("limit"));
        server.invoke(name, "setLimit", new Object[]{new Integer(5)}, new String[]{"int"});
        assertEquals(new Integer(5), get("limit"));
        try {
            server.invoke(name, "setLimit", new Object[]{new Integer(-1)}, new String[]{"int"});
            fail();
        } catch (MBeanException e) {
            assertEquals(new Integer(5), get("limit"));
        }
    }

    @Test
    public void testPackagesAndCallers() throws Exception {
        DefaultArea outer = new DefaultArea("acme", "Acme", 10, new LogAlarm());
        DefaultAreaProvider provider = new DefaultAreaProvider();
        provider.addPackage("com.acme", outer);
        provider.addPackage("com.acme.batch", area);
        // Replaces the static manager that every thread shares, so its value carries over into
        // later tests.
        ThreadManager.manager = new DefaultAreaManager(provider);
        // Job is cut to "com.acme.batch", found at once, so it goes to the batch Area and never
        // reaches the outer package.
        ThreadManager.manager.enter("t1", "com.acme.batch.Job");
        // "com.acme.batch.io" isn't added, so the search cuts once more and lands on the batch
        // Area.
        ThreadManager.manager.enter("t2", "com.acme.batch.io.Reader");
        ThreadManager.manager.enter("t3", "com.acme.batch.Job");
        // No enclosing package is added, so the provider returns null and this resource enters
        // nothing; its exit further down is a no-op.
        ThreadManager.manager.enter("t4", "org.example.Tool");
        ThreadManager.manager.exit("t1");
        ThreadManager.manager.exit("t4");

        assertEquals(Collections.singleton("com.acme.batch"), get("packages"));
        Map callers = new HashMap();
        callers.put("com.acme.batch.Job", new Integer(2));
        callers.put("com.acme.batch.io.Reader", new Integer(1));
        // Counts are of enters per caller and don't drop on exit: Job entered twice even though t1
        // has left.
        assertEquals(callers, get("callers"));
        assertEquals(Arrays.asList(new String[]{"t2", "t3"}), get("resources"));
        // The outer Area gets no thread, as each caller stops at its nearest added package.
        assertEquals(0, outer.getTotalResourceCounter());
    }
}
