/*
 * Immutable data for one checkable row: the constructor sets all four fields and the getters only
 * read them.
 */
package app.ui.dialog;

/**
 * One row of CheckableItemAdapter: picture, name, description and whether it is checked.
 */
public final class CheckableItem {

    private final Object image;
    private final String name;
    private final String description;
    /**
     * Fixed at construction, so changing the check state means building a new item.
     */
    private final boolean checked;

    public CheckableItem(Object image, String name, String description, boolean checked) {
        this.image = image;
        this.name = name;
        this.description = description;
        this.checked = checked;
    }

    public Object getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }
}
