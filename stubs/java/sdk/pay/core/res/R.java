// Stands in for the Fuiou pay SDK's resource class (sdk.pay.core.res.R): its names point at the app's R.
package sdk.pay.core.res;

public final class R {

    public static final class layout {
        public static final int fuiou_item_bank = com.daldebex.usergochoose.R.layout.fuiou_item_bank;
        public static final int fuiou_item_install_rate = com.daldebex.usergochoose.R.layout.fuiou_item_install_rate;
        public static final int fuiou_quickpay_item_bank = com.daldebex.usergochoose.R.layout.fuiou_quickpay_item_bank;
    }

    public static final class id {
        public static final int img = com.daldebex.usergochoose.R.id.img;
        public static final int tv1 = com.daldebex.usergochoose.R.id.tv1;
        public static final int tv2 = com.daldebex.usergochoose.R.id.tv2;
        public static final int tv3 = com.daldebex.usergochoose.R.id.tv3;
        public static final int checkImg = com.daldebex.usergochoose.R.id.checkImg;
        public static final int installLl = com.daldebex.usergochoose.R.id.installLl;
        public static final int checkIv = com.daldebex.usergochoose.R.id.checkIv;
        public static final int stagesTv = com.daldebex.usergochoose.R.id.stagesTv;
        public static final int rateTv = com.daldebex.usergochoose.R.id.rateTv;
        public static final int picIv = com.daldebex.usergochoose.R.id.picIv;
        public static final int nameTv = com.daldebex.usergochoose.R.id.nameTv;
        public static final int desTv = com.daldebex.usergochoose.R.id.desTv;
    }

    public static final class drawable {
        public static final int fuiou_icon_bank_select = com.daldebex.usergochoose.R.drawable.fuiou_icon_bank_select;
        public static final int fuiou_icon_pay_bank_list_choose_false = com.daldebex.usergochoose.R.drawable.fuiou_icon_pay_bank_list_choose_false;
        public static final int fuiou_install_cb_check = com.daldebex.usergochoose.R.drawable.fuiou_install_cb_check;
        public static final int fuiou_install_cb_uncheck = com.daldebex.usergochoose.R.drawable.fuiou_install_cb_uncheck;
    }
}
