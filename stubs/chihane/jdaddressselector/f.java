/*
 * Stand-in for chihane's address selector (served on JitPack only), whose callers
 * here use the names of a ProGuard-shrunk build.
 * f is OnAddressSelectedListener's name there: a(model) is told the address picked.
 */
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.AddressDetailModel;

public interface f {

    void a(AddressDetailModel model);
}
