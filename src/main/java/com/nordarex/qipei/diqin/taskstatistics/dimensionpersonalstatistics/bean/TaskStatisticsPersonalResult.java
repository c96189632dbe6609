package com.nordarex.qipei.diqin.taskstatistics.dimensionpersonalstatistics.bean;

/** Answer bean of the personal task statistics call (diqin.api.ApiService); no caller reads a field. */
public class TaskStatisticsPersonalResult {
}
