/*
 * Fields of one page-view event; map holds extras that are merged in before the fixed fields.
 */
package com.weltetia.jdma.minterface;

import java.util.HashMap;

/**
 * A page view.
 */
public class PvInterfaceParam {
    public String page_id = "";
    public String page_name = "";
    public String sku = "";
    public String pin = "";
    public HashMap<String, String> map;
}
