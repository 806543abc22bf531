/*
 * Request filter that matches a request only when its tag is the very same object as the given
 * tag, compared by reference.
 */
package com.android.volley;

class TagFilter implements RequestQueue.RequestFilter {
    final Object tag;
    final RequestQueue queue;

    TagFilter(RequestQueue queue, Object tag) {
        this.queue = queue;
        this.tag = tag;
    }

    @Override
    public boolean apply(Request<?> request) {
        return request.getTag() == tag;
    }
}
