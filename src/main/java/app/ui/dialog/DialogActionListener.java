package app.ui.dialog;

import g.o.b.e_2;

public interface DialogActionListener {

    /**
     * onActionWithArgs passes a cake id and an image URL with the dialog; onAction passes the
     * dialog alone.
     */
    void onActionWithArgs(e_2 dialog,String cakeId,String imageUrl);

    void onAction(e_2 dialog);

}
