/*
 * Base RxJava observer for API calls. Subclasses implement onSuccess and may override
 * onError(String) or onFailure(String), which both receive the same message for a rejected reply
 * or a failed request.
 */
package app.api;

import com.albevel.ybhd.work.bean.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResultCallback<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public void onError(String msg) {
    }

    public void onFailure(String msg) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    /** A BaseResponse whose code is not 200 is a refusal: its msg goes where a transport error's does. */
    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && ((BaseResponse) t).code != 200) {
            onError(((BaseResponse) t).getMsg());
            onFailure(((BaseResponse) t).getMsg());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A throwable without a message falls back to its toString text.
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        onError(msg);
        onFailure(msg);
    }

    @Override
    public void onComplete() {
    }
}
