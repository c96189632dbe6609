/*
 * Lifecycle hooks a face check screen forwards to each of its presenters.
 */
package com.selroza.risk.identity.face.presenter;

/**
 * The life of a face check presenter, following its screen.
 */
public interface MVPPresenter {
    void onStrart();

    void onStop();

    void onDestroy();
}
