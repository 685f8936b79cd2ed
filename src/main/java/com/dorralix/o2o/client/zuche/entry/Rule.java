/*
 * Service notes for a shop category: its names, a parent id and a list of notices, each with a
 * title and text.
 */
package com.dorralix.o2o.client.zuche.entry;

import java.util.List;

/**
 * 门店服务说明
 */

public class Rule {

    public static class Notice {
        public String categoryName;
        public String categoryTopName;
        public String title;
        public String notice;
    }

    public String categoryName;
    public String topCategoryName;
    public long pid;
    public List<Notice> notice;
}
