/*
 * Fields of one exposure event; map adds extra fields, and the fixed fields override them when
 * names clash.
 */
package com.weltetia.jdma.minterface;

import java.util.HashMap;

/**
 * Something shown on a page, such as a product.
 */
public class ExposureInterfaceParam {
    public String page_id = "";
    public String page_name = "";
    public String sku = "";
    public String pin = "";
    public HashMap<String, String> map;
}
