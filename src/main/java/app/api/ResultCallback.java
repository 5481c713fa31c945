package app.api;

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

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        onError(msg);
        onFailure(msg);
    }

    @Override
    public void onComplete() {
    }
}
