/*
 * Severities Logger tags lines with; its file-writing level tests WARN and ERROR.
 */
package org.elteria.core;

enum LogLevel {
    INFO, DEBUG, VERBOSE, WARN, ERROR
}
