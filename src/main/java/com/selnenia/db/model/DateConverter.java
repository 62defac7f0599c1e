/*
 * Converts between Date and its millisecond Long value, mapping null to null in both directions.
 */
package com.selnenia.db.model;

import java.util.Date;

public class DateConverter {
    public static Long toLong(Date value) {
        return value == null ? null : value.getTime();
    }
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
