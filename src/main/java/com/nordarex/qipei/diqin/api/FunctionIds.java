/*
 * Holds functionId strings for ApiService's query parameter, covering visits, visit summaries and
 * conference sign-in; the fields are static but not final, so any code can reassign them.
 */
package com.nordarex.qipei.diqin.api;

public class FunctionIds {
    /**
     * 	拜访服务
     */
    public static String visitEditFunction = "diqin_visit_edit";
    public static String visitSaveFunction = "diqin_visit_save";
    public static String visitTaskFunction = "diqin_visit_task";

    public static String visitSummaryViewFunction = "diqin_visit_sumy_view";
    public static String visitSummarySaveFunction = "diqin_visit_sumy_save";

    /**
     * 会议签到
     */
    public static String conferenceSignFunction = "conferenceSign";
}
