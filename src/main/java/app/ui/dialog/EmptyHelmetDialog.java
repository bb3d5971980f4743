/*
 * Declares an empty public class with no members.
 */
package app.ui.dialog;

public class EmptyHelmetDialog {
}
