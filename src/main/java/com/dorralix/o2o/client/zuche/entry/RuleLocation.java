/*
 * One row of a rule list: either a title row or a text entry with its notice.
 */
package com.dorralix.o2o.client.zuche.entry;

public class RuleLocation {
    public boolean isTitle;
    public String text;
    public String notice;

    public RuleLocation(boolean isTitle, String text, String notice) {
        this.isTitle = isTitle;
        this.text = text;
        this.notice = notice;
    }
}
