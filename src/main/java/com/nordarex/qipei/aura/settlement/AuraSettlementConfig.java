/*
 * Registers the app's settlement hooks with the settlement SDK. Building an instance creates an
 * OpenSettlementApiConfig that holds the jump handler, the switch handler and a floor-registration
 * listener, and hands it to the SDK's static initializer. The listener declares three pre-sale
 * floor mids. It maps each mid to a floor class that is loaded by name through the activity's
 * class loader. It also decides, per entity, whether the entity is added to its floor. config
 * exists only to run that constructor.
 */
package com.nordarex.qipei.aura.settlement;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.nordarex.qipei.base.BaseActivity;
import com.weltetia.common.entity.CommonBaseTemplateEntity;
import com.weltetia.common.ui.OnRegisterFloorListener;
import com.weltetia.sdk.lib.settlement.openapi.OpenSettlementApiConfig;
import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AuraSettlementConfig {
    private BaseActivity activity;
    private static final String TAG = "AuraSettlementConfig";

    public AuraSettlementConfig(BaseActivity activity) {
        this.activity = activity;
        // The builder is tied to the activity passed in; the same activity's class loader later
        // resolves the floor classes.
        OpenSettlementApiConfig openSettlementApiConfig = OpenSettlementApiConfig.Builder.newBuilder(activity)
                .setiSettlementJump(new OpenSettlementJump())
                .setiSettlementSwitch(new OpenSettlementSwitch())
                .setOnRegisterFloorListener(new OnRegisterFloorListener() {

                    @Override
                    public ArrayList<String> getFloorMid() {
                        // A new list is built on each call, with the same three mids that
                        // getRegisterFloorInfo and handleRegisterFloor use as keys.
                        ArrayList<String> midList = new ArrayList<>();
                        // 预售楼层
                        midList.add("jdsxysdj");
                        // 预售协议楼层
                        midList.add("jdsxysxy");
                        // 预售全款楼层
                        midList.add("jdsxysqk");

                        return midList;
                    }

                    @Override
                    public HashMap<String, Class> getRegisterFloorInfo() {
                        // Classes that fail to load are skipped by putMapClass, so the returned
                        // map may hold fewer than three entries.
                        HashMap<String, Class> regitsterFloorInfo = new HashMap<>();
                        // key : 楼层id
                        // value : class --> SettlementPresellFloor.class
                        putMapClass(activity, regitsterFloorInfo, "jdsxysdj", "com.nordarex.qipei.aura.settlement.SettlementPresellFloor");

                        // 预售协议楼层
                        putMapClass(activity, regitsterFloorInfo, "jdsxysxy", "com.nordarex.qipei.aura.settlement.SettlementPresellAgreementFloor");

                        // 预售全款楼层
                        putMapClass(activity, regitsterFloorInfo, "jdsxysqk", "com.nordarex.qipei.aura.settlement.SettlementPresellFullPaymentFloor");
                        return regitsterFloorInfo;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void handleRegisterFloor(String mid, CommonBaseTemplateEntity entity) {
                        if (OKLog.D) { OKLog.d(TAG,"handleRegisterFloor --> mid : " +mid);}
                        // An empty mid or a null entity falls through without calling addToFloor
                        // at all.
                        if (!TextUtils.isEmpty(mid) && entity !=null) {
                            // For each of the three known mids, the entity is added only when
                            // mData is a JDJSONObject. Parsed JSON objects give true; a string, an
                            // array or null gives false.
                            switch (mid) {
                                case "jdsxysdj":
                                    if (entity.mData instanceof JDJSONObject) {
                                        entity.addToFloor(true);
                                    } else {
                                        entity.addToFloor(false);
                                    }
                                    break;
                                case "jdsxysxy":
                                    if (entity.mData instanceof JDJSONObject) {
                                        entity.addToFloor(true);
                                    } else {
                                        entity.addToFloor(false);
                                    }
                                    break;
                                case "jdsxysqk":
                                    if (entity.mData instanceof JDJSONObject) {
                                        entity.addToFloor(true);
                                    } else {
                                        entity.addToFloor(false);
                                    }
                                    break;
                                // Unknown mids leave the entity untouched.
                                default:
                                    break;
                            }
                        }
                    }
                })
                .build();
        // Registration happens inside the constructor, so creating the object is what configures
        // the SDK.
        OpenSettlementApiConfig.initSettlementOpenApingine(openSettlementApiConfig);
    }


    /**
     * The new instance is discarded; its only effect is the registration done in the constructor.
     */
    public static void config(BaseActivity activity) {
        new AuraSettlementConfig(activity);
    }


    /**
     * Resolves classFullName and stores it under floorMid. A null context, an empty name or a
     * ClassNotFoundException leaves aClass null, and then the map is left unchanged.
     */
    private static void putMapClass(Context context, HashMap<String, Class> map, String floorMid, String classFullName) {
        Class aClass = null;
        if (context != null) {
            try {
                if (!TextUtils.isEmpty(classFullName)) {
                    aClass = context.getClassLoader().loadClass(classFullName);
                }
            } catch (ClassNotFoundException e) {
                // Load failures are printed only when OKLog debug output is on; otherwise they are
                // silent.
                if (OKLog.D) {
                    e.printStackTrace();
                }
            }
        }
        if (OKLog.D) {
            OKLog.d("TEST", "putMapClass --> c : " + aClass);
        }
        // This keeps null values out of the map, so every key present maps to a loaded class.
        if (aClass != null) {
            map.put(floorMid, aClass);
        }
    }
}
