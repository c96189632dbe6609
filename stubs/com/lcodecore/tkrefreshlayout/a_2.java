/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): a_2 is RefreshListenerAdapter's name in
 * a ProGuard-shrunk build.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class a_2 extends RefreshListenerAdapter {
}
