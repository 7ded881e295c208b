// Stand-in for the unserved okhttpfinal library: request callbacks, all run on the main Looper by HttpRequest.
package cn.finalteam.okhttpfinal;

public class BaseHttpRequestCallback<T> {

    public void onStart() {
    }

    /** A 2xx response with its body. */
    protected void onSuccess(T t) {
    }

    /** An I/O error (errorCode -1) or a non-2xx status (errorCode is the status). */
    public void onFailure(int errorCode, String msg) {
    }

    /** Upload progress of a multipart request, networkSpeed in bytes per second. */
    public void onProgress(int progress, long networkSpeed, boolean done) {
    }

    public void onFinish() {
    }
}
