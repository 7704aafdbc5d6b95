package org.objectweb.jonas.common;

import org.objectweb.util.monolog.api.Logger;

/**
 * Stand-in for the application server's logging, which can't be had here: each topic's Logger
 * hands its messages on to the java.util.logging logger of the same topic.
 */
public class Log {

    public static Logger getLogger(String topic) {
        return new Logger(java.util.logging.Logger.getLogger(topic));
    }
}
