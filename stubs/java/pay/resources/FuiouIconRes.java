// Stands in for the Fuiou pay SDK's icon table (pay.resources.FuiouIconRes): its names point at the app's R.
package pay.resources;

public final class FuiouIconRes {
    public static final int pic_icon_unionpay = com.daldebex.usergochoose.R.drawable.pic_icon_unionpay;
    public static final int fuiou_icon_bank_select = com.daldebex.usergochoose.R.drawable.fuiou_icon_bank_select;
    public static final int fuiou_icon_pay_bank_list_choose_false = com.daldebex.usergochoose.R.drawable.fuiou_icon_pay_bank_list_choose_false;
}
