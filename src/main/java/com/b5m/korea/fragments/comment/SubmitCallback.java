/*
 * Reply handler for a review submission. Success and failure both end the loading state, and
 * success hands the raw reply text to handleCommentResult.
 */
package com.b5m.korea.fragments.comment;

import com.android.volley.VolleyError;
import com.android.volley.api.BaseResponse2;
import com.android.volley.api.ResponseListener2;

/**
 * Ends the loading state of a submit and hands the reply to the fragment.
 */
class SubmitCallback extends ResponseListener2 {
    final CommentFragment fragment;

    SubmitCallback(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        // Hidden before the reply is handled, so handleCommentResult runs with the spinner already
        // gone.
        fragment.hideLoading();
        fragment.handleCommentResult(response.json);
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        fragment.hideLoading();
    }
}
