/*
 * Callback contract for filling a View from a Bundle of data.
 */
package com.b5m.korea.b;

import android.os.Bundle;
import android.view.View;

public interface ViewBinder {
    public void bindView(View view, Bundle data);
}
