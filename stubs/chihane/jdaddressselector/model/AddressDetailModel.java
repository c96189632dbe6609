/*
 * Stand-in for chihane's address selector (served on JitPack only), whose callers
 * here use the names of a ProGuard-shrunk build.
 * The address picked: the place chosen at each level, the lower ones null when the walk ended above them.
 */
package chihane.jdaddressselector.model;

public class AddressDetailModel {

    private final AddressItem province;
    private final AddressItem city;
    private final AddressItem country;
    private final AddressItem town;

    public AddressDetailModel(AddressItem province, AddressItem city, AddressItem country, AddressItem town) {
        this.province = province;
        this.city = city;
        this.country = country;
        this.town = town;
    }

    public AddressItem getProvince() {
        return province;
    }

    public AddressItem getCity() {
        return city;
    }

    public AddressItem getCountry() {
        return country;
    }

    public AddressItem getTown() {
        return town;
    }

    @Override
    public String toString() {
        return "AddressDetailModel{province=" + province + ", city=" + city + ", country=" + country
                + ", town=" + town + "}";
    }
}
