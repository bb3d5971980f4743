/*
 * Switches a view between VISIBLE and GONE; hide leaves INVISIBLE views as they are, since it acts
 * only on VISIBLE ones.
 */
package app.ui;

import android.view.View;

/**
 * view 工具类
 */

public class ViewUtils {

    /**
     * 隐藏目标view
     */
    public static void hide(View view){
        if(view.getVisibility()== View.VISIBLE){
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示目标view
     */
    public static void show(View view){
        view.setVisibility(View.VISIBLE);
    }
}
