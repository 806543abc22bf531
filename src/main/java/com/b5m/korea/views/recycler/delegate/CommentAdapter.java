/*
 * Inflates comment_list_item rows and fills them from the Comments entries of the shared item
 * list; each holder finds its three TextViews once, so a bind only sets text.
 */
package com.b5m.korea.views.recycler.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.b5m.korea.R;
import com.b5m.korea.modem.Comments;
import com.b5m.korea.views.recycler.BaseViewHolder;
import com.b5m.korea.views.recycler.adapter.MultiTypeAdapter;

/**
 * A comment row (view type 1): the nickname, the time and the text.
 */
public class CommentAdapter extends BaseAdapter2<CommentAdapter.CommentViewHolder> {

    public CommentAdapter(MultiTypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        // Subtracting the header count turns the adapter position into a list index: with header
        // 1, position 3 reads item 2. The entry must be a Comments.
        Comments comment = (Comments) adapter.getItems().get(position - adapter.header);
        // The fields are shown as they are, with no formatting.
        holder.nameView.setText(comment.nickName_n);
        holder.timeView.setText(comment.addTime_info);
        holder.contentView.setText(comment.content);
    }

    public static class CommentViewHolder extends BaseViewHolder {
        final TextView nameView;
        final TextView timeView;
        final TextView contentView;

        /**
         * Views are looked up once per holder and kept for every bind.
         */
        CommentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.comment_name);
            timeView = (TextView) itemView.findViewById(R.id.comment_time);
            contentView = (TextView) itemView.findViewById(R.id.comment_content);
        }
    }
}
