/*
 * Modal loading dialog built through the nested Builder. create() inflates dialog_loading, applies
 * LoadingDialogStyle, fills or hides the message text and then applies the cancel flags. Only
 * message and cancelOutside have setters, so showMessage and cancelable are changed through their
 * public fields.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albevel.ybhd.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public Context context;
        public String message;
        /**
         * Defaults are message shown, back key cancels, and outside taps do not cancel.
         */
        public boolean showMessage = true;
        public boolean cancelable = true;
        public boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }


        /**
         * 创建自定义loaddingDialog
         */
        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_loading, null);
            // 自定义dialog样式
            LoadingDialog loadingDailog = new LoadingDialog(context, R.style.LoadingDialogStyle);
            TextView msgText = view.findViewById(R.id.tv_loading_msg);
            // If showMessage is true but no message was set, setText receives null and the text
            // view shows nothing.
            if (showMessage) {
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            loadingDailog.setContentView(view);
            // Dialog.setCanceledOnTouchOutside(true) also turns cancelable on, so cancelOutside
            // true re-enables back-key cancel even when cancelable is false.
            loadingDailog.setCancelable(cancelable);
            loadingDailog.setCanceledOnTouchOutside(cancelOutside);
            return loadingDailog;
        }
    }
}
