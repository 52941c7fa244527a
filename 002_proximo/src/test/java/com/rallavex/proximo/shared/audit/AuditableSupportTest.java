/*
 * Covers event delivery and lifecycle in the audit support classes: filtered listener delivery,
 * removal of listeners that report a stale target or ask to leave, the XML-style text of a
 * subscription notification, lookup of CDR properties by full name, and calls made after a
 * conference object is stopped.
 */
package com.rallavex.proximo.shared.audit;

import static org.junit.Assert.*;

import com.rallavex.proximo.interfaces.audit.SystemFacet.CdrProperty;
import com.rallavex.proximo.interfaces.audit.SystemFacet.ProximoEvent;
import com.rallavex.proximo.interfaces.audit.notification.ApiNotification;
import com.rallavex.proximo.interfaces.audit.notification.SubscriptionEventNotification;
import com.rallavex.proximo.interfaces.audit.subscription.SubscriptionEventType;
import com.rallavex.proximo.util.EventListener;
import com.rallavex.proximo.util.EventRegistrationSupport;
import com.rallavex.proximo.util.StaleObjectException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AuditableSupportTest {

    @Test
    public void deliversEventsToListenerUntilStopped() throws Exception {
        AuditableSupport<ApiNotification> conference = new AuditableSupport<ApiNotification>("conf1", "conference");
        final LinkedBlockingQueue<ApiNotification> received = new LinkedBlockingQueue<ApiNotification>();
        // The second lambda is a filter: only API_REQUEST events reach the listener, so the
        // SYSTEM_ERROR event fired first is dropped.
        conference.addEventListener(e -> {
            received.add(e);
            return EventListener.Action.LEAVE_LISTENER;
        }, e -> e.getEvent() == ProximoEvent.API_REQUEST);
        conference.fireEvent(new ApiNotification(conference.getUuid(), ProximoEvent.SYSTEM_ERROR, "filtered"));
        conference.fireEvent(new ApiNotification(conference.getUuid(), ProximoEvent.API_REQUEST, "GET /conferences"));
        // Delivery may finish on another thread, so the test waits on a blocking queue; the 200 ms
        // poll after it confirms the filtered event never arrives.
        ApiNotification got = received.poll(5, TimeUnit.SECONDS);
        assertEquals("GET /conferences", got.getAttValue(0));
        assertNull(received.poll(200, TimeUnit.MILLISECONDS));

        // Once stopped the object is stale, and writing a property must raise
        // StaleObjectException.
        conference.stop();
        try {
            conference.put("name", "x");
            fail();
        } catch (StaleObjectException expected) {
        }
    }

    @Test
    public void listenerThrowingStaleObjectIsRemoved() {
        EventRegistrationSupport<String> support = new EventRegistrationSupport<String>(true);
        final List<String> seen = new ArrayList<String>();
        support.addEventListener(e -> {
            throw new StaleObjectException("gone");
        });
        support.addEventListener(e -> {
            seen.add(e);
            return "last".equals(e) ? EventListener.Action.REMOVE_LISTENER : EventListener.Action.LEAVE_LISTENER;
        });
        // The first listener throws StaleObjectException and is dropped, leaving one; the second
        // leaves when it returns REMOVE_LISTENER for last, having seen both events.
        support.fireEvent("first");
        assertEquals(1, support.size());
        support.fireEvent("last");
        assertTrue(support.isEmpty());
        assertEquals(2, seen.size());
    }

    @Test
    public void subscriptionRecordsAndCdrPropertyNames() {
        String record = new SubscriptionEventNotification(ProximoEvent.SUBSCRIPTION_END, UUID.randomUUID(), 1, 0,
                SubscriptionEventType.NOTIFY, "Notify sent", false, "node1", "NOTIFY").toString();
        // The record is an element named after the class, ending in a newline; every CdrProperty
        // must map back to itself from its full name.
        assertTrue(record, record.startsWith("<SubscriptionEventNotification>") && record.endsWith("</SubscriptionEventNotification>\n"));
        for (CdrProperty property : CdrProperty.values()) {
            assertSame(property, CdrProperty.getValueFromFullName(property.getFullName()));
        }
    }

    @Test
    public void listenerCallsAfterStopAreIgnored() {
        AuditableSupport<ApiNotification> conference = new AuditableSupport<ApiNotification>("conf1", "conference");
        EventListener<ApiNotification> listener = e -> EventListener.Action.LEAVE_LISTENER;
        conference.addEventListener(listener);
        conference.stop();
        conference.removeEventListener(listener);
        conference.addEventListener(listener);
    }
}
