/*
 * One review: double score, client name and photo, created and updated longs, content.
 */
package com.dorralix.o2o.client.gas.data;

public class GasEvaluate {
    public double score;
    public String clientName;
    public String clientPhoto;
    public long created;
    public long updated;
    public String content;
}
