package com.android.volley;

/**
 * Encapsulates a parsed response for delivery.
 * 封装一个响应对象，用于传递
 * @param <T> Parsed type of this response
 * T 代表响应的数据类型
 */
public class Response<T> {

    /** Callback interface for delivering parsed responses. */
    public interface SuccessListener<T> {
        /** Called when a response is received. */
        public void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        /**
         * Called when an error has occurred. 发生错误的回调
         */
        public void onErrorResponse(VolleyError error);
    }

    /**
     * Receives progress as a position pos out of total.
     */
    public interface ProgressListener {
        public void onProgress(long pos, long total);
    }
    /** Returns a successful response containing the parsed result. 返回一个成功的解析结果的响应*/
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error.
     * 返回一个失败的响应
     * */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;
    
    /** Cache metadata for this response, or null in the case of error.
     * 此响应包含缓存的元数据
     * */
    public final Cache.Entry cacheEntry;

    /** Detailed error information, or null in the case of success.
     * 错误的详细信息
     * */
    public final VolleyError error;

    /** True if this is an intermediate response. */
    public boolean intermediate = false;

    /**
     * Returns whether this response is considered successful. 是否是成功的请求
     */
    public boolean isSuccess() {
        // Success depends only on the absence of an error, so a success with a null result still
        // counts.
        return error == null;
    }


    /**
     * In a success response, error is always null.
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }


    /**
     * In an error response, result and cacheEntry are always null. If error itself is null,
     * isSuccess still returns true.
     */
    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
