/*
 * Holds an activity status and its text description. status may be one of the two declared codes,
 * 1 for not participated or 2 for participated, or any other int as sent.
 */
package com.alnedex.hmreader.app.bean;

public class OppActStatus {

    public static int STATUS_NOT_PARTICIPATE = 1;
    public static int STATUS_PARTICIPATED = 2;

    public int status;
    public String description;

    @Override
    public String toString() {
        return "OppActStatus{" +
                "status=" + status +
                ", description='" + description + '\'' +
                '}';
    }
}
