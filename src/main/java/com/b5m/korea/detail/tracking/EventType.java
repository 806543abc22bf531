/*
 * Holds the int codes sent as the event type; the class carries only constants.
 */
package com.b5m.korea.detail.tracking;

/**
 * Event types of the statistics StatsTracker sends ("et").
 */
public class EventType {
    public static final int EVENT_START_APP = 1001;
    public static final int EVENT_ACTIVATE = 1003;
    /** buy, cart, share and collect clicks */
    public static final int EVENT_CLICK = 1007;
    /** a product detail shown */
    public static final int EVENT_REVEAL = 1008;
}
