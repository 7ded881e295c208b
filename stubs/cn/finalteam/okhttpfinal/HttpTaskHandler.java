// Stand-in for the unserved okhttpfinal library: no request is ever tagged, so removing a task does nothing.
package cn.finalteam.okhttpfinal;

public class HttpTaskHandler {
    private static final HttpTaskHandler INSTANCE = new HttpTaskHandler();

    public static HttpTaskHandler getInstance() {
        return INSTANCE;
    }

    public void removeTask(String key) {
    }
}
