// Stand-in for the page-state library's entry point: holds the registered page states and wraps
// a view so they can be shown over it.
package common.loading.status.core;

import android.view.View;

import common.loading.status.callback.StatusCallback;

import java.util.ArrayList;
import java.util.List;

public class RefreshHelper {
    private static final RefreshHelper instance = new RefreshHelper();
    private List<StatusCallback> callbacks = new ArrayList<>();

    public static RefreshHelper getInstance() {
        return instance;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public StatusLayout attach(View target, StatusCallback.OnRetryListener listener) {
        return new StatusLayout(target, callbacks, listener);
    }

    public static class Builder {
        private final List<StatusCallback> callbacks = new ArrayList<>();

        public Builder addCallback(StatusCallback callback) {
            callbacks.add(callback);
            return this;
        }

        public void commit() {
            instance.callbacks = callbacks;
        }
    }
}
