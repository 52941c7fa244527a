package com.rallavex.proximo.shared.calendar.utils;

import java.util.Date;

/**
 * Immutable holder for one calendar item; every field is public final and set once, with no
 * validation. The Date reference is stored as passed, so later changes to it show here.
 */
public class CalendarItemTuple {
    public final String roomId;
    public final String domain;
    public final String userId;
    public final String chairPwdOverride;
    public final String confPwdOverride;
    public final Long startTime;
    public final Date expirationDate;
    public final boolean chairpersonRequired;
    public final String itemId;
    public final String uid;
    public final String recurrenceId;
    public final boolean requestRecording;
    
    /**
     * constructor.
     * @param roomId room id
     * @param domain domain
     * @param userId user id
     * @param chairPwdOverride chair password
     * @param confPwdOverride conf password
     * @param chairpersonRequired is chairperson required
     * @param startTime time
     * @param expirationDate expiration date
     * @param itemId item id
     */
    public CalendarItemTuple(
    		String roomId,
    		String domain,
            String userId,
            String chairPwdOverride,
            String confPwdOverride,
            boolean chairpersonRequired,
            Long startTime,
            Date expirationDate,
            String itemId,
    		boolean requestRecording,
    		String uid,
    		String recurrenceId) {
        // The parameter order differs from the field order: requestRecording comes after itemId
        // and before uid and recurrenceId, so callers must follow the constructor order.
        this.roomId = roomId;
        this.domain = domain;
        this.userId = userId;
        this.chairPwdOverride = chairPwdOverride;
        this.confPwdOverride = confPwdOverride;
        this.startTime = startTime;
        this.expirationDate = expirationDate;
        this.chairpersonRequired = chairpersonRequired;
        this.itemId = itemId;
        this.uid = uid;
        this.recurrenceId = recurrenceId;
        this.requestRecording = requestRecording;
    }

}
