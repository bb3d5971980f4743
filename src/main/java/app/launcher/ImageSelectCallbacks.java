/*
 * A static hook that accepts a selection listener and does nothing with it.
 */
package app.launcher;

import com.daldebex.usergochoose.ui.activity.ImageSelectActivity;

/**
 * 图片选择结果callback：空实现
 */
public final class ImageSelectCallbacks {

    public static void onSelectionNoop(ImageSelectActivity.OnImageSelectListener callback) {
    }
}
