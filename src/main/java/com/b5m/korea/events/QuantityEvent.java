/*
 * Event object carrying a single public int index set by its constructor.
 */
package com.b5m.korea.events;

public class QuantityEvent {
    public int index = 0;
    public QuantityEvent(int index){
        this.index = index;
    }
}
