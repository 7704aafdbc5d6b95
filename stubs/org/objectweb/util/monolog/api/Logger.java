package org.objectweb.util.monolog.api;

import java.util.logging.Level;

/**
 * Stand-in for the logging library's Logger, which can't be had here: only what LogAlarm calls,
 * handed on to a java.util.logging logger.
 */
public class Logger {

    private java.util.logging.Logger logger;

    public Logger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    public void log(Level level, Object message) {
        logger.log(level, String.valueOf(message));
    }
}
