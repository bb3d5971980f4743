package app.ui.dialog;

import com.daldebex.usergochoose.http.request.MoneyApi;

import g.o.c.b;
import g.o.c.l.a;
import g.o.c.l.d_2;

/**
 * Delayed job that queries the account balance and passes the result to BalanceCallback.
 */
public class BalanceCheckTask implements Runnable {
    /**
     * 1 means a display-only check; 2 means a refresh after an event, which may start payment.
     */
    public final int dialogType;
    public final RechargeDialog dialog;

    public BalanceCheckTask(RechargeDialog dialog, int dialogType) {
        this.dialog=dialog;
        this.dialogType=dialogType;
    }

    @Override
    public void run() {
        a request = b.c(new g.o.c.i.a());
        request.a(new MoneyApi());
        ((d_2) request).a(new BalanceCallback(this,dialog.getActivity()));
    }
}
