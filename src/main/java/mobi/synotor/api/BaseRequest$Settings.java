/*
 * Collects the HTTP method, URL, headers, query parameters and form parameters that a BaseRequest
 * reads when it is built and sent. Setters change the maps in place, and the getters return
 * read-only views of them.
 */
package mobi.synotor.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BaseRequest$Settings {
	
	protected Map<String, String> header = new HashMap<String, String>();
	protected int method; 
	protected Map<String, String> getParams = new HashMap<String, String>();
	protected Map<String, String> postParams = new HashMap<String, String>();
	protected String url;
	   
	/**
	 * BaseRequest copies the method and URL into the Volley request when it is constructed, so
	 * later setUrl or setMethod calls do not reach a request that is already built. Header and
	 * parameter changes do reach it, because those maps are read on each call.
	 */
	public BaseRequest$Settings(int method, String url) {
		setUrl(url);
		setMethod(method);
	}
	
	public Map<String, String> getGetParams() {
        return Collections.unmodifiableMap(getParams);
    }
	
	public Map<String, String> getHeaders() {
	    return Collections.unmodifiableMap(header);
	}  

	public int getMethod() {
        return method;
    }
	
    public Map<String, String> getPostParams() {
        return Collections.unmodifiableMap(postParams);
    }

    public String getUrl() {
        return url;
    }

    public void removeGetParam(String key) {
        getParams.remove(key);
    }

    public void removeHeader(String key) {
        header.remove(key);
    }

    public void removePostParam(String key) {
        postParams.remove(key);
    }

    /**
     * A null value deletes the key instead of storing null; setHeader and setPostParam follow the
     * same rule.
     */
    public void setGetParam(String key, String value) {
        if (value == null) {
            removeGetParam(key);
        } else {
            getParams.put(key, value);
        }
    }

    public void setHeader(String key, String value) {
        if (value == null) {
            removeHeader(key);
        } else {
            header.put(key, value);
        }
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setPostParam(String key, String value) {
        if (value == null) {
            removePostParam(key);
        } else {
            postParams.put(key, value);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
