/*
 * Sets up an Area of limit 2 for this package with a LogAlarm, makes a DefaultAreaManager over a
 * DefaultAreaProvider the shared ThreadManager.manager, and registers the Area's MBean on the
 * platform MBeanServer. Three worker threads then enter the Area under this class's name and wait
 * on a latch. Once all three are in, it prints every MBean attribute, changes the limit through
 * both setAttribute and invoke, and releases the workers so they exit.
 */
package org.objectweb.area.example;

import java.lang.management.ManagementFactory;
import java.util.concurrent.CountDownLatch;

import javax.management.Attribute;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.objectweb.area.jonas.LogAlarm;
import org.objectweb.area.lib.DefaultArea;
import org.objectweb.area.lib.DefaultAreaManager;
import org.objectweb.area.lib.DefaultAreaProvider;
import org.objectweb.area.thread.ThreadManager;

/**
 * Does the application server's part: an Area with a limit of 2 for this package, its MBean, and
 * 3 threads in it.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // With limit 2, the first two workers find fewer than 2 resources inside, but the third
        // finds 2 >= 2 and raises the LogAlarm; it still enters.
        DefaultArea area = new DefaultArea("example", "Example threads", 2, new LogAlarm());
        DefaultAreaProvider provider = new DefaultAreaProvider();
        provider.addPackage("org.objectweb.area.example", area);
        // Must be set before any worker starts, since each worker reads this static field to enter
        // and exit.
        ThreadManager.manager = new DefaultAreaManager(provider);
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName name = new ObjectName("area:name=example");
        server.registerMBean(new org.objectweb.area.jonas.Area(area), name);

        // Counted down once per worker after it has entered, so main reads the attributes only
        // when all three resources are inside.
        final CountDownLatch in = new CountDownLatch(3);
        final CountDownLatch end = new CountDownLatch(1);
        for (int i = 1; i <= 3; i++) {
            new Thread("worker-" + i) {
                public void run() {
                    // The caller "org.objectweb.area.example.Example" is cut at its last dot to
                    // "org.objectweb.area.example", which is the package added above.
                    ThreadManager.manager.enter(this, Example.class.getName());
                    in.countDown();
                    try {
                        end.await();
                    } catch (InterruptedException e) {
                    }
                    ThreadManager.manager.exit(this);
                }
            }.start();
        }
        // Without this wait the printed resource counters could show fewer than 3.
        in.await();
        MBeanAttributeInfo[] attributes = server.getMBeanInfo(name).getAttributes();
        for (int i = 0; i < attributes.length; i++) {
            String attribute = attributes[i].getName();
            System.out.println(attribute + " = " + server.getAttribute(name, attribute));
        }
        server.setAttribute(name, new Attribute("limit", new Integer(3)));
        System.out.println("limit after setAttribute(3) = " + server.getAttribute(name, "limit"));
        // Reaches the same setLimit as the attribute write, as an operation with an int signature.
        server.invoke(name, "setLimit", new Object[]{new Integer(5)}, new String[]{"int"});
        System.out.println("limit after invoke setLimit(5) = " + server.getAttribute(name, "limit"));
        // Lets the workers leave their wait and exit the Area.
        end.countDown();
    }
}
