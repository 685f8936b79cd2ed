package com.dorralix.o2o.client.data;

/**
 * One change of the member's balance (Gson model of the account record rows).
 */
public class AccountRecord {
    /**
     * Gson fills these public fields by name; renaming one stops it being parsed.
     */
    public long id;
    public String memo;
    public double money;
    public double afterBalance;
    public long created;
}
