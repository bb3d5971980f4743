/*
 * A Runnable that RechargeDialog posts with a delay. It sends a GET with MoneyApi, bound to an
 * ApplicationLifecycle rather than to the dialog, and hands the reply to BalanceCallback.
 * dialogType holds the refresh trigger (1 or 2), not the dialog's own type.
 */
package app.ui.dialog;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.EasyHttp;
import com.daldebex.usergochoose.http.request.MoneyApi;


public class BalanceCheckTask implements Runnable {
    public final int dialogType;
    public final RechargeDialog dialog;

    public BalanceCheckTask(RechargeDialog dialog, int dialogType) {
        this.dialog=dialog;
        this.dialogType=dialogType;
    }

    @Override
    public void run() {
        BaseRequest request = EasyHttp.get(new ApplicationLifecycle());
        request.api(new MoneyApi());
        ((GetRequest) request).request(new BalanceCallback(this,dialog.getActivity()));
    }
}
