// Stands in for the Fuiou pay SDK's resource class (pay.resources.R): its names point at the app's R.
package pay.resources;

public final class R {

    public static final class layout {
        public static final int fuiou_item_bank = com.daldebex.usergochoose.R.layout.fuiou_item_bank;
    }

    public static final class id {
        public static final int img = com.daldebex.usergochoose.R.id.img;
        public static final int img2 = com.daldebex.usergochoose.R.id.img2;
        public static final int tv1 = com.daldebex.usergochoose.R.id.tv1;
        public static final int tv2 = com.daldebex.usergochoose.R.id.tv2;
        public static final int tv3 = com.daldebex.usergochoose.R.id.tv3;
        public static final int checkImg = com.daldebex.usergochoose.R.id.checkImg;
    }
}
