/*
 * Tells whether now, in the system default zone, lies strictly between two yyyy-MM-dd HH:mm:ss
 * timestamps.
 */
package com.pelrivex.utility;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class timeUtility {
    public static boolean isNowBetween(String startTime,String endTime){
        Date date = new Date();
        LocalDateTime dateTimeToCheck = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        //设置时间格式
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        // A string that does not match the pattern throws DateTimeParseException to the caller.
        LocalDateTime startDateTime = LocalDateTime.parse(startTime, df);
        LocalDateTime endDateTime = LocalDateTime.parse(endTime, df);
        // Both bounds are exclusive, so being exactly at the start or the end returns false.
        if (dateTimeToCheck.isAfter(startDateTime) && dateTimeToCheck.isBefore(endDateTime)) {
            return true;
        }
        return false;
    }
}
