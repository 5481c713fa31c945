// Stand-in for the page-state library's wrapper: takes the target's place in its parent and
// shows either the target or a page state's layout over it; tapping a page state retries.
package common.loading.status.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import common.loading.status.callback.StatusCallback;

import java.util.List;

public class StatusLayout extends FrameLayout {
    private final View target;
    private final List<StatusCallback> callbacks;
    private final StatusCallback.OnRetryListener listener;
    private View stateView;

    StatusLayout(View target, List<StatusCallback> callbacks, StatusCallback.OnRetryListener listener) {
        super(target.getContext());
        this.target = target;
        this.callbacks = callbacks;
        this.listener = listener;
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, index, params);
    }

    public void showState(Class<? extends StatusCallback> state) {
        showContent();
        for (StatusCallback callback : callbacks) {
            if (callback.getClass() == state) {
                stateView = LayoutInflater.from(getContext()).inflate(callback.getLayoutId(), this, false);
                stateView.setOnClickListener(listener::onRetry);
                addView(stateView);
                target.setVisibility(INVISIBLE);
            }
        }
    }

    public void showContent() {
        removeView(stateView);
        stateView = null;
        target.setVisibility(VISIBLE);
    }
}
