/*
 * Declares a public class with no fields, constructors or methods.
 */
package app.ui.dialog;

public class CouponExtraArgs {

}
