/*
 * Pairs a value with an int index; both fields are public and mutable.
 */
package app.event2;

public class IndexedValue<T> {

    public int index;
    public T value;

    public IndexedValue(int index, T value){
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public T getValue() {
        return value;
    }
}
