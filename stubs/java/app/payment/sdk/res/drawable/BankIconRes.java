// Stands in for the Fuiou pay SDK's bank icon table (app.payment.sdk.res.drawable.BankIconRes): its names point at the app's R.
package app.payment.sdk.res.drawable;

public final class BankIconRes {
    public static final int fuiou_icon_bank_zh = com.daldebex.usergochoose.R.drawable.fuiou_icon_bank_zh;
    public static final int fuiou_bank_yz = com.daldebex.usergochoose.R.drawable.fuiou_bank_yz;
    public static final int fuiou_bank_zggsyh = com.daldebex.usergochoose.R.drawable.fuiou_bank_zggsyh;
    public static final int fuiou_bank_zgnyyh = com.daldebex.usergochoose.R.drawable.fuiou_bank_zgnyyh;
    public static final int fuiou_bank_zgyh = com.daldebex.usergochoose.R.drawable.fuiou_bank_zgyh;
    public static final int fuiou_bank_zgjsyh = com.daldebex.usergochoose.R.drawable.fuiou_bank_zgjsyh;
    public static final int fuiou_bank_jt = com.daldebex.usergochoose.R.drawable.fuiou_bank_jt;
    public static final int fuiou_bank_zx = com.daldebex.usergochoose.R.drawable.fuiou_bank_zx;
    public static final int fuiou_bank_gd = com.daldebex.usergochoose.R.drawable.fuiou_bank_gd;
    public static final int fuiou_bank_hx = com.daldebex.usergochoose.R.drawable.fuiou_bank_hx;
    public static final int fuiou_bank_ms = com.daldebex.usergochoose.R.drawable.fuiou_bank_ms;
    public static final int fuiou_bank_gf = com.daldebex.usergochoose.R.drawable.fuiou_bank_gf;
    public static final int fuiou_bank_zs = com.daldebex.usergochoose.R.drawable.fuiou_bank_zs;
    public static final int fuiou_bank_xy = com.daldebex.usergochoose.R.drawable.fuiou_bank_xy;
    public static final int fuiou_bank_pf = com.daldebex.usergochoose.R.drawable.fuiou_bank_pf;
    public static final int fuiou_bank_sh = com.daldebex.usergochoose.R.drawable.fuiou_bank_sh;
    public static final int fuiou_bank_bj = com.daldebex.usergochoose.R.drawable.fuiou_bank_bj;
    public static final int fuiou_bank_pa = com.daldebex.usergochoose.R.drawable.fuiou_bank_pa;
    public static final int fuiou_bank_hf = com.daldebex.usergochoose.R.drawable.fuiou_bank_hf;
    public static final int fuiou_bank_bohai = com.daldebex.usergochoose.R.drawable.fuiou_bank_bohai;
}
