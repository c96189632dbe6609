/*
 * Per class-and-key reporting switches and a parameter, parsed by StrategyManager, which treats
 * the string "1" as enabled.
 */
package com.jd.amon.sdk.JdBaseReporter.info;

public class ReportRule {
    /**
     * 描述：是否上报
     */
    public String reportEnabled;


    /**
     * 描述：是否发送
     */
    public String sendEnabled;

    /**
     * 描述：上报参数
     */
    public String param;
}
