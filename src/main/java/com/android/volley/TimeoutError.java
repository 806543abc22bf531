package com.android.volley;

/**
 * Indicates that the connection or the socket timed out.
 */
public class TimeoutError extends VolleyError { }
