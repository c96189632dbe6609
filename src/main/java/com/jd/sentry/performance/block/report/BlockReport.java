/*
 * Groups one block's time summary with its stack and CPU samples and flattens them into a list of
 * string maps.
 */
package com.jd.sentry.performance.block.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlockReport implements Serializable {
    public TimeReport timeReport;
    public List<StackReport> stackReports;
    public List<CpuReport> cpuReports;

    /**
     * The order is fixed: the time map first, then every stack map, then every CPU map, with null
     * parts skipped. For example, one time, three stacks and two CPU samples give six maps, and a
     * cleared report gives an empty list.
     */
    public ArrayList<HashMap<String, String>> toMaps() {

        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (timeReport != null) {
            list.add(timeReport.toMap());
        }
        if (stackReports != null) {
            for (StackReport stackReport : stackReports) {
                list.add(stackReport.toMap());
            }
        }
        if (cpuReports != null) {
            for (CpuReport cpuReport : cpuReports) {
                list.add(cpuReport.toMap());
            }
        }
        return list;
    }


    public void setTimeReport(TimeReport timeReport) {
        this.timeReport = timeReport;
    }

    public void setStackReports(List<StackReport> stackReports) {
        this.stackReports = stackReports;
    }

    public void clear() {
        this.timeReport = null;
        this.stackReports = null;
        this.cpuReports = null;
    }

    public void setCpuReports(List<CpuReport> cpuReports) {
        this.cpuReports = cpuReports;
    }
}
