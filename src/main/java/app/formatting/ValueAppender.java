/*
 * Contract for writing a value into a StringBuilder, with a boolean flag named isUppercase.
 */
package app.formatting;

public interface ValueAppender {
    void appendTo(Object value, StringBuilder sb, boolean isUppercase);
}
