/*
 * The pair of callbacks GuideHost calls: a just before the first page is added, b after the last
 * page is removed.
 */
package com.app.hubert.guide.a;

import com.app.hubert.guide.core.GuideHost;

/**
 * Told when a guide overlay is shown ({@code a}) and when it is removed ({@code b}).
 */
public interface b {

    void a(GuideHost controller);

    void b(GuideHost controller);
}
