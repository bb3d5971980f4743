/*
 * Single-method callback that HintDialog invokes after dismissing itself when its confirm button
 * is tapped.
 */
package app.listener;

import android.view.View;

public interface ClickListener {

    void onClick(View v);
}
