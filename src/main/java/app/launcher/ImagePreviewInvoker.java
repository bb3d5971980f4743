/*
 * An AspectJ around-closure that runs ImagePreviewActivity.start with the arguments held in its
 * state array. Slot 0 is the Context, slot 1 the String list, and slot 2 an int unboxed through
 * Conversions.intValue.
 */
package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.ImagePreviewActivity;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImagePreviewInvoker extends AroundClosure {
    public ImagePreviewInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) throws NoSuchMethodException {
        // Reads the array given at construction rather than the run argument, so slot order must
        // match how the caller built it.
        Object[] state2 = this.state;
        ImagePreviewActivity.start((Context) state2[0], (ArrayList<String>) state2[1], Conversions.intValue(state2[2]));
        return null;
    }
}
