/*
 * Holds a numeric id paired with a text label, both set at construction.
 */
package app.model;

public class Tag {
    public int id;
    public String label;

    public Tag(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
