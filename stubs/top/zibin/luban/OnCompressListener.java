// Stand-in for the unserved Luban library: compression callbacks, run on the main Looper.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
