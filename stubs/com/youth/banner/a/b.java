/*
 * Stand-in for the youth Banner 1.4 (com.youth.banner): b is OnBannerListener's name in a ProGuard-shrunk
 * build; a(item, position) is called when a banner page is clicked.
 */
package com.youth.banner.a;

public interface b {

    void a(Object data, int position);
}
