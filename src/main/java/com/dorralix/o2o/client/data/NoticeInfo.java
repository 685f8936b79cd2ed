package com.dorralix.o2o.client.data;

/**
 * A notice sent to the member (Gson model of the notice list rows).
 */
public class NoticeInfo {
    public long id;
    public String title;
    public String content;
    /**
     * Passed to DateFormatUtils by NoticeAdapter and shown to the minute.
     */
    public long created;
}
