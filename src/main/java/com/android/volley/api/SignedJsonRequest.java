/*
 * BaseRequest2 that sends a JSON body encoded as UTF-8 and returns its parameter map, with an
 * added sign entry, as the request headers.
 */
package com.android.volley.api;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.b5m.core.utils.rsa.ParamSigner;
import com.b5m.core.utils.rsa.RSAUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignedJsonRequest extends BaseRequest2{

    private Map<String, String> params;

    /**
     * Null stands for no explicit priority; getPriority then reports NORMAL.
     */
    private Request.Priority priority;

    private JSONObject body;
    
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public SignedJsonRequest(int method, String url, Response.SuccessListener<ApiResult> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        params = new HashMap<String, String>();
        priority = null;
    }

    @Override
    public Priority getPriority() {
        return priority != null ? priority : Priority.NORMAL;
    }

    @Override
    public String getBodyText() throws AuthFailureError {
        // String concatenation turns a null body into the text null.
        return "" + body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return signHeaders();
    }

    /**
     * Signs the parameters together with the body text using an RSA private key and stores the
     * result under sign in the same map that is returned, so the map passed to setParams gains
     * that entry.
     */
    private Map<String, String> signHeaders() throws AuthFailureError {
        try {
            String privateKey = RSAUtils.loadRsaPrivateKey();
            String toSign = ParamSigner.signParams(params, body.toString());
            String sign = RSAUtils.encryptAndSign(toSign, privateKey);

            params.put("sign", sign);
        } catch (Exception | LinkageError e) { // also when the key library (libsecurity) cannot be loaded
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public byte[] getBody() {
        byte body[] = null;
        try {
            // Without a body the method returns null.
            if (this.body != null) {
                body = this.body.toString().getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return body;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }
}
