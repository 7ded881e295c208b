// Stand-in for the unserved okhttpfinal library: a callback that receives the raw response body.
package cn.finalteam.okhttpfinal;

public class StringHttpRequestCallback extends BaseHttpRequestCallback<String> {
}
