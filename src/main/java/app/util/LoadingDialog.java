package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public Context context;
        public String message;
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
            View view = inflater.inflate(2131427394, null);
            // 自定义dialog样式
            LoadingDialog loadingDailog = new LoadingDialog(context, 2131689679);
            TextView msgText = (TextView) view.findViewById(2131231267);
            if (showMessage) {
                msgText.setText(message);
            } else {
                msgText.setVisibility(View.GONE);
            }
            loadingDailog.setContentView(view);
            loadingDailog.setCancelable(cancelable);
            loadingDailog.setCanceledOnTouchOutside(cancelOutside);
            return loadingDailog;
        }
    }
}
