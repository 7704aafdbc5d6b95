/*
 * Checks that a full Area raises one SEVERE log record through LogAlarm, with the expected
 * wording, and that the thread still enters. A handler catches the records on the
 * java.util.logging logger of that name.
 */
package org.objectweb.area.jonas;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.objectweb.area.lib.DefaultArea;

/**
 * The alarm logged when a thread enters a full Area
 */
public class LogAlarmTest {

    @Test
    public void testAlarm() {
        final List records = new ArrayList();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                records.add(record);
            }
            public void flush() {
            }
            public void close() {
            }
        };
        // The test expects LogAlarm's records to arrive on the logger with this name, as the stub
        // Log hands each topic to the java.util.logging logger of the same name.
        Logger logger = Logger.getLogger("org.objectweb.area.jonas.LogAlarm");
        logger.addHandler(handler);
        try {
            // Limit 1: the first enter finds 0 inside and logs nothing, and the second finds 1 >=
            // 1 and logs once.
            DefaultArea area = new DefaultArea("batch", "Batch jobs", 1, new LogAlarm());
            area.enter(new Thread("worker-1"));
            assertEquals(0, records.size());
            area.enter(new Thread("worker-2"));
            assertEquals(1, records.size());
            LogRecord record = (LogRecord) records.get(0);
            assertEquals(Level.SEVERE, record.getLevel());
            // The message names the thread by its name and the Area by its description, not by its
            // name.
            assertEquals("The thread 'worker-2' is entering in the Area 'Batch jobs' which limit is 1 and is already reached !",
                    record.getMessage());
            // Both threads are inside after the alarm, since DefaultArea only reports.
            assertEquals(2, area.getResourceCounter());
        } finally {
            // Done in finally so a failed assertion doesn't leave the handler collecting records
            // for later tests.
            logger.removeHandler(handler);
        }
    }
}
