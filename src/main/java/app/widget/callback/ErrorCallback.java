/*
 * Status callback that supplies layout_error as its layout through getLayoutId.
 */
package app.widget.callback;

import com.albevel.ybhd.R;

import common.loading.status.callback.StatusCallback;

public class ErrorCallback extends StatusCallback {

    @Override
    public int getLayoutId() {
        return R.layout.layout_error;
    }
}
