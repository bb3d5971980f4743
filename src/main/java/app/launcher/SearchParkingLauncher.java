package app.launcher;

import android.content.Context;

import com.daldebex.usergochoose.ui.activity.SearchParkingActivity;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that replays the parking search screen start with two strings.
 */
public class SearchParkingLauncher extends AroundClosure {
    public SearchParkingLauncher(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args){
        Object[] objects = (Object[]) this.state;
        // Slot order is context, string, string, join point; the closure always returns null.
        SearchParkingActivity.start((Context) objects[0], (String) objects[1], (String) objects[2]);
        return null;
    }
}
