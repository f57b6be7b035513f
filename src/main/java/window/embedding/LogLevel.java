/*
 * Three logging modes; ExtensionVersion writes debug lines only under LOG.
 */
package window.embedding;

public enum LogLevel {
    STRICT,
    LOG,
    QUIET;

    private LogLevel() {
    }
}
