// Stand-in for the page-state library's callback: one page state (error, empty, loading) and its layout.
package common.loading.status.callback;

import android.view.View;

public abstract class StatusCallback {
    public abstract int getLayoutId();

    public interface OnRetryListener {
        void onRetry(View v);
    }
}
