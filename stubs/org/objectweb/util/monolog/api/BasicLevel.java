package org.objectweb.util.monolog.api;

import java.util.logging.Level;

/**
 * Stand-in for the logging library's levels, which can't be had here: only what LogAlarm calls,
 * as the matching java.util.logging levels.
 */
public class BasicLevel {

    /**
     * An error
     */
    public static final Level ERROR = Level.SEVERE;
}
