/*
 * Stand-in for chihane's address selector (served on JitPack only), whose callers
 * here use the names of a ProGuard-shrunk build.
 * b is AddressProvider's name there: it hands the selector the places of a level through a callback
 * (a_2.a(list) = send; null or empty when there are none): a(cb) = provinces, a(provinceId, cb) = cities,
 * b(cityId, cb) = districts, c(districtId, cb) = towns.
 */
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.AddressItem;

import java.util.List;

public interface b {

    void a(a_2<AddressItem> callback);

    void a(int provinceId, a_2<AddressItem> callback);

    void b(int cityId, a_2<AddressItem> callback);

    void c(int countryId, a_2<AddressItem> callback);

    interface a_2<T> {

        void a(List<T> data);
    }
}
