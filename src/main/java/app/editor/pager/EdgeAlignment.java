/*
 * Three named edge choices, a default and the two sides, with no behavior of their own.
 */
package app.editor.pager;

public enum EdgeAlignment {
    DEFAULT,
    LEFT,
    RIGHT;
}
