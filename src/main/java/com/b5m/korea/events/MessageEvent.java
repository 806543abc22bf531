/*
 * Event object pairing an int index with a Bundle payload in public fields.
 */
package com.b5m.korea.events;

import android.os.Bundle;

public class MessageEvent {
    public int index = 0;
    public Bundle bundle;
    public MessageEvent(int i, Bundle data){
        index = i;
        bundle = data;
    }
}
