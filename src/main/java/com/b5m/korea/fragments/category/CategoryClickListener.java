/*
 * Forwards a click on a category row to the search fragment, using the clicked view's id as the
 * category index.
 */
package com.b5m.korea.fragments.category;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {

    final SearchFragment fragment;

    CategoryClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectCategory(v.getId());
    }
}
