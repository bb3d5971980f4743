/*
 * Empty class with no members and no behavior.
 */
package app.ui.dialog;

public class DialogPlaceholder {
}
