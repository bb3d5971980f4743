/*
 * Placeholder state listener whose onState ignores every code it receives.
 */
package app.ble;

public class EmptyStateListener implements StateListener {
    @Override
    public void onState(int state) {
        // do nothing
    }
}
