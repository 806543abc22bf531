/*
 * Forwards each click to the NavigatorBar's event listener, if one is set, passing the clicked
 * view and the fixed value 1.
 */
package com.b5m.core.views;

import android.view.View;

class NavigatorClickListener implements View.OnClickListener {
    final NavigatorBar navigatorBar;

    NavigatorClickListener(NavigatorBar navigatorBar) {
        this.navigatorBar = navigatorBar;
    }

    @Override
    public void onClick(View view) {
        if (navigatorBar.eventListener != null) {
            navigatorBar.eventListener.onNavigatorClick(view, 1);
        }
    }
}
