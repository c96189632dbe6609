/*
 * Supplies the app's floor module ids and the class to build for each id; handleRegisterFloor
 * receives a floor's id and its entity.
 */
package com.weltetia.common.ui;

import com.weltetia.common.entity.CommonBaseTemplateEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The host app's own floors on a platform floor page: their module ids, the floor class of each id, and the
 * check that decides whether a floor of the app's ids joins the page.
 */
public interface OnRegisterFloorListener {
    ArrayList<String> getFloorMid();

    HashMap<String, Class> getRegisterFloorInfo();

    void handleRegisterFloor(String mid, CommonBaseTemplateEntity entity);
}
