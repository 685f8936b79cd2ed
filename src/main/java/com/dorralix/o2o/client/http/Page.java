package com.dorralix.o2o.client.http;

import java.util.List;

/**
 * One page of a list reply; total is the count over all pages.
 */
public class Page<T> {
    public List<T> rows;
    /**
     * Compared with page size times page number. With 10 per page, the second page with total 20
     * is the last.
     */
    public int total;
}
