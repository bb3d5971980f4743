/*
 * Empty type with no state or behavior; StringPickerAdapter's two-argument constructor accepts it
 * and ignores it.
 */
package app.picker;

public class PickerBase {
}
