/*
 * Gives a presenter its screen's Context without tying it to Activity.
 */
package com.selroza.risk.identity.face.presenter;

import android.content.Context;

/**
 * A screen a face check presenter works for.
 */
public interface MVPView {
    Context getMVPContext();
}
