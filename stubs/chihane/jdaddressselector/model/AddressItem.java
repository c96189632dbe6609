/*
 * Stand-in for chihane's address selector (served on JitPack only), whose callers
 * here use the names of a ProGuard-shrunk build.
 * One place of one level (province, city, district or town): its id and name.
 */
package chihane.jdaddressselector.model;

public class AddressItem {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name + "(" + id + ")";
    }
}
