/*
 * Event object carrying an int index; CartFragment declares a handler for it.
 */
package com.b5m.korea.events;

public class CartChangedEvent {
    public int index = 0;
    public CartChangedEvent(int index) {
        this.index = index;
    }
}
