/*
 * Checks that JsonUtils' Gson reads an empty string as zero in int, Integer, double and Double
 * fields. It also checks that numbers given as quoted strings or as plain JSON numbers still parse
 * to their values.
 */
package com.brimevo.goalon.http.okhttp;

import com.cyvirel.quick.base_library.utils.java.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The Gson that GoalonApplication hands to JsonUtils reads "" as 0 in number fields.
 */
@RunWith(RobolectricTestRunner.class)
public class EmptyStringAdapterTest {

    /**
     * Each number type has one primitive and one boxed field; a boxed field that was never read
     * would stay null rather than 0.
     */
    static class Numbers {
        int count;
        Integer total;
        double speed;
        Double distance;
    }

    @Test
    public void emptyStringsBecomeZero() {
        Numbers empty = JsonUtils.getGson().fromJson(
                "{\"count\":\"\",\"total\":\"\",\"speed\":\"\",\"distance\":\"\"}", Numbers.class);
        assertEquals(0, empty.count);
        assertEquals(Integer.valueOf(0), empty.total);
        assertEquals(0.0, empty.speed, 0.0);
        assertEquals(Double.valueOf(0.0), empty.distance);

        // "12" and "4.5" are quoted, 3 and 7.25 are plain numbers, and both forms give the same
        // values.
        Numbers filled = JsonUtils.getGson().fromJson(
                "{\"count\":\"12\",\"total\":3,\"speed\":\"4.5\",\"distance\":7.25}", Numbers.class);
        assertEquals(12, filled.count);
        assertEquals(Integer.valueOf(3), filled.total);
        assertEquals(4.5, filled.speed, 0.0);
        assertEquals(Double.valueOf(7.25), filled.distance);
    }
}
