/*
 * Holds one constant log level, QUIET, which ExtensionVersion reads before logging.
 */
package window.embedding;

public abstract class LoggingConfig {
    public static final LogLevel level = LogLevel.QUIET;
}
