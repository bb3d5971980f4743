// Stand-in for Broccoli (me.samlss.broccoli, not served): shows placeholder drawables over views
// until their data arrives, then gives the views back their own look.
package me.samlss.broccoli;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class Broccoli {

    /** Placeholders added, with the state each view had before it was covered. */
    private final Map<View, PlaceholderParameter> parameters = new LinkedHashMap<>();
    private final Map<View, Drawable> savedBackgrounds = new LinkedHashMap<>();
    private final Map<View, ColorStateList> savedTextColors = new LinkedHashMap<>();

    public Broccoli addPlaceholder(PlaceholderParameter parameter) {
        if (parameter != null && parameter.getView() != null) {
            parameters.put(parameter.getView(), parameter);
        }
        return this;
    }

    /** Covers every added view with its placeholder; text is hidden meanwhile. */
    public void show() {
        for (PlaceholderParameter parameter : parameters.values()) {
            View view = parameter.getView();
            if (savedBackgrounds.containsKey(view)) {
                continue;
            }
            savedBackgrounds.put(view, view.getBackground());
            if (view instanceof TextView) {
                savedTextColors.put(view, ((TextView) view).getTextColors());
                ((TextView) view).setTextColor(Color.TRANSPARENT);
            }
            view.setBackground(parameter.getDrawable());
        }
    }

    /** Removes every placeholder and restores the views. */
    public void removeAllPlaceholders() {
        for (PlaceholderParameter parameter : parameters.values()) {
            View view = parameter.getView();
            if (!savedBackgrounds.containsKey(view)) {
                continue;
            }
            if (parameter.getDrawable() instanceof BroccoliGradientDrawable) {
                ((BroccoliGradientDrawable) parameter.getDrawable()).stop();
            }
            view.setBackground(savedBackgrounds.remove(view));
            ColorStateList textColors = savedTextColors.remove(view);
            if (textColors != null) {
                ((TextView) view).setTextColor(textColors);
            }
        }
        parameters.clear();
    }
}
