/*
 * On each click lowers the shared CountView's current count by one unless it is already at or
 * below minCount, then shows the count.
 */
package com.b5m.core.views;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {
    final CountView countView;

    DecrementClickListener(CountView countView) {
        this.countView = countView;
    }

    @Override
    public void onClick(View view) {
        if (countView.curCount > countView.minCount) {
            countView.curCount--;
        }
        countView.countText.setText(countView.curCount + "");
    }

}
