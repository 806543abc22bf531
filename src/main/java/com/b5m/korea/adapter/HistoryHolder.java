/*
 * Holds the views of one search history row and writes its term in a fixed grey colour by wrapping
 * it in an HTML font tag.
 */
package com.b5m.korea.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.korea.R;

public class HistoryHolder extends BaseViewHolder {
    public ImageView historyArrow;
    protected TextView countView;

    public HistoryHolder(CoreFragmentActivity context, View view) {
        super(context, view);
    }

    public void setTermText(String term) {
        // The term is inserted as HTML, so markup inside it is rendered rather than shown as text,
        // and a null term becomes the text null.
        setText(titleView, Html.fromHtml(String.format("<font color='#666666'>%s</font>",term)));
    }

    @Override
    protected void bindViews() {
        // titleView is inherited, and this assignment is the view that setTermText writes to.
        titleView = (TextView) view.findViewById(R.id.tv_title);
        countView = (TextView) view.findViewById(R.id.tv_count);
        historyArrow = (ImageView) view.findViewById(R.id.history_item_arow);
    }
}
