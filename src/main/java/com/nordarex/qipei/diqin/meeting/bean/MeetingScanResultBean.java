package com.nordarex.qipei.diqin.meeting.bean;

/** Answer bean of the meeting scan call (diqin.api.ApiService); no caller reads a field. */
public class MeetingScanResultBean {
}
