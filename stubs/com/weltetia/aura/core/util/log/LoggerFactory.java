/*
 * Stand-in for the Aura plugin engine's log factory (the engine is not in the tree): a logger per class.
 */
package com.weltetia.aura.core.util.log;

public class LoggerFactory {

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }
}
