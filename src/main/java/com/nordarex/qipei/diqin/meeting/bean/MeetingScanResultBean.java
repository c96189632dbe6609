package com.nordarex.qipei.diqin.meeting.bean;

/** Answer bean of the meeting sign-in call (diqin.api.ApiService); MeetingScanActivity reads only the envelope's code and msg. */
public class MeetingScanResultBean {
}
