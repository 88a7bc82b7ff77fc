/*
 * Three log severities; their ordinals run INFO, WARN, ERROR.
 */
package core;

enum LogLevel {
	INFO, WARN, ERROR
}
