/*
 * Lazily created singleton holding an ArrayMap from a lifecycle key object to one Disposable each.
 * Adding under a key that is already present replaces the previous Disposable without disposing
 * it.
 */
package app.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

public class DisposableManager {

    public volatile static DisposableManager instance;

    /**
     * Double-checked locking on the volatile field, as in IntentChecker.
     */
    public static DisposableManager getInstance() {
        if (instance == null) {
            synchronized (DisposableManager.class) {
                if (instance == null) {
                    instance = new DisposableManager();
                }
            }
        }
        return instance;
    }

    public ArrayMap<Object, Disposable> disposables;

    /**
     * The constructor is public, so instances other than the shared one can also be created.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public DisposableManager() {
        disposables = new ArrayMap<>();
    }

    /**
     * 添加到管理
     *
     * @param lifecycle
     * @param disposable
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void addDisposable(Object lifecycle, Disposable disposable) {
        disposables.put(lifecycle, disposable);
    }

}
