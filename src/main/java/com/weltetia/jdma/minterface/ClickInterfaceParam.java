/*
 * Fields of one click event; map holds extra fields that are merged into the event.
 */
package com.weltetia.jdma.minterface;

import java.util.HashMap;

/**
 * A click on a page.
 */
public class ClickInterfaceParam {
    public String event_id = "";
    public String page_id = "";
    public String pin = "";
    public HashMap<String, String> map;
}
