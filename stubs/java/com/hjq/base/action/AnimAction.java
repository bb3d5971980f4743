// Stand-in for the hjq base library's AnimAction (com.hjq.base.action, not served): the window
// animation styles the app's dialogs and popups pass to setAnimStyle.
package com.hjq.base.action;

import com.daldebex.usergochoose.R;

public interface AnimAction {

    /** Scales in and out at the centre (centred dialogs). */
    int ANIM_SCALE = R.style.ScaleAnimStyle;

    /** Slides in from and out to the bottom edge (bottom sheets). */
    int ANIM_BOTTOM = R.style.BottomAnimStyle;
}
