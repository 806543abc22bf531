/*
 * Event object carrying a single public int index set by its constructor.
 */
package com.b5m.korea.events;

public class PositionEvent {
    public int index = 0;
    public PositionEvent(int index){
        this.index = index;
    }
}
