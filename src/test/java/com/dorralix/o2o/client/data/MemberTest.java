/*
 * Saves a member parsed from JSON, changes its name and saves again, then reads the member back by
 * id to show that the second save replaced the first. An unknown id gives null, and deleteByID
 * removes the record.
 */
package com.dorralix.o2o.client.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorralix.o2o.client.AppTestBase;
import com.google.gson.Gson;

import org.junit.Test;

public class MemberTest extends AppTestBase {

    @Test
    public void storesReplacesAndDeletesByMemberId() {
        Member member = new Gson().fromJson("{\"memberId\":7,\"memberName\":\"张三\",\"memberHead\":\"h.png\","
                + "\"memberCompanyId\":3,\"balance\":12.5}", Member.class);
        member.save();
        member.memberName = "李四";
        member.save();

        Member stored = Member.findOne(7);
        assertEquals("李四 h.png 3 12.5", stored.memberName + " " + stored.memberHead + " "
                + stored.memberCompanyId + " " + stored.balance);
        assertNull(Member.findOne(8));

        Member.deleteByID(7);
        assertNull(Member.findOne(7));
    }
}
