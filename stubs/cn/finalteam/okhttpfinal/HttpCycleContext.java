// Stand-in for the unserved okhttpfinal library: the key a screen would tag its requests with.
package cn.finalteam.okhttpfinal;

public interface HttpCycleContext {
    String getHttpTaskKey();
}
