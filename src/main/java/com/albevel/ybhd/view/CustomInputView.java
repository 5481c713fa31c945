/*
 * Compound input row built on a RelativeLayout. The constructor inflates custom_input_view into
 * this view, looks up its children, and applies the CustomEditextView attributes for texts, hint,
 * text colours, required icon, each child's visibility and the edit box's length limit and
 * keyboard type. Every visibility attribute defaults to false, so a child appears only when the
 * layout XML turns it on. After construction, screens use the setters to fill text, swap the right
 * icon, toggle the divider and attach click listeners to the buttons, the centre text or the whole
 * row.
 */
package com.albevel.ybhd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.StringUtils;

import com.albevel.ybhd.R;

public class CustomInputView extends RelativeLayout {
    /**
     * These child views are found once in the constructor and reused by every setter.
     */
    public TextView leftTextView, centerTextView, rightTextView;
    public EditText editText;
    public View lineView;
    public Button leftButton, rightButton;
    public ImageView rightImageView, timeImageView, requiredImageView;
    public RelativeLayout relativeLayout;
    /**
     * Codes read by applyInputType: 0 phone, 1 whole number, 4 decimal number, and 2, 3 or any
     * other value multi-line text; the attribute default is 3.
     */
    public int inputType;
    /**
     * -1, the attribute default, means no length limit.
     */
    public int maxLength;

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the inflated children under this view, which is why
        // findViewById works straight after.
        LayoutInflater.from(context).inflate(R.layout.custom_input_view, this, true);

        leftTextView = findViewById(R.id.tv_type);
        centerTextView = findViewById(R.id.tv_center);
        editText = findViewById(R.id.et_content);
        leftButton = findViewById(R.id.btn_left);
        relativeLayout = findViewById(R.id.rl_input);
        rightButton = findViewById(R.id.btn_right);
        rightImageView = findViewById(R.id.iv_right);
        rightTextView = findViewById(R.id.tv_right);
        timeImageView = findViewById(R.id.iv_time);
        lineView = findViewById(R.id.view_line);
        requiredImageView = findViewById(R.id.iv_bitian);
        /**
         * 读取自定义属性
         */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditextView);
        boolean ivBiTianVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_iv_bitian_visible, false);
        boolean ivViewVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_iv_view_visible, false);

        boolean ivTimeVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_iv_time_visible, false);
        boolean ivRightVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_iv_right_visible, false);
        boolean centerTextVisisble = typedArray.getBoolean(R.styleable.CustomEditextView_civ_center_visible, false);
        boolean etTextVisisble = typedArray.getBoolean(R.styleable.CustomEditextView_civ_input_visible, false);
        boolean rightButtonVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_right_btn_show, false);
        boolean tvRightVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_tv_right_visible, false);
        boolean leftButtonVisible = typedArray.getBoolean(R.styleable.CustomEditextView_civ_left_btn_visible, false);

        // Both fields are read before applyInputType runs, since that method reads them rather
        // than taking arguments.
        maxLength = typedArray.getInt(R.styleable.CustomEditextView_civ_text_max_length, -1);
        inputType = typedArray.getInt(R.styleable.CustomEditextView_civ_text_input_type, 3);
        this.icon = typedArray.getDrawable(R.styleable.CustomEditextView_civ_iv_bitian_icon);
        applyInputType();


        String leftTvText = typedArray.getString(R.styleable.CustomEditextView_civ_left_text);
        String hint = typedArray.getString(R.styleable.CustomEditextView_civ_hint);
        String right_btn_text = typedArray.getString(R.styleable.CustomEditextView_civ_right_btn_text);
        String left_btn_text = typedArray.getString(R.styleable.CustomEditextView_civ_left_btn_text);
        String center_text = typedArray.getString(R.styleable.CustomEditextView_civ_center_text);
        // Colours come as strings and go through Color.parseColor, so a value such as "#333333"
        // works while an unparseable one throws IllegalArgumentException and the view fails to
        // inflate.
        String tv_right_color = typedArray.getString(R.styleable.CustomEditextView_civ_tv_right_color);
        String tv_left_color = typedArray.getString(R.styleable.CustomEditextView_civ_tv_left_color);




        if (StringUtils.isNotEmpty(tv_left_color)) {
            leftTextView.setTextColor(Color.parseColor(tv_left_color));
        }
        if (StringUtils.isNotEmpty(tv_right_color)) {
            rightTextView.setTextColor(Color.parseColor(tv_right_color));
        }
        // Missing text attributes arrive as null, which TextView shows as empty.
        rightButton.setText(right_btn_text);
        leftButton.setText(left_btn_text);
        editText.setHint(hint);
        // The one hint is shared by the edit box, centre text and right text, so whichever is
        // visible shows it.
        centerTextView.setHint(hint);
        rightTextView.setHint(hint);
        leftTextView.setText(leftTvText);
        centerTextView.setText(center_text);
        // Without the icon attribute the drawable from the layout stays.
        if (icon != null) {
            requiredImageView.setImageDrawable(icon);
        }
        if (ivBiTianVisible) {
            requiredImageView.setVisibility(VISIBLE);
        } else {
            requiredImageView.setVisibility(GONE);
        }
        if (leftButtonVisible) {
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }
        if (rightButtonVisible) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }
        if (centerTextVisisble) {
            centerTextView.setVisibility(VISIBLE);
        } else {
            centerTextView.setVisibility(GONE);
        }
        if (etTextVisisble) {
            editText.setVisibility(VISIBLE);
        } else {
            editText.setVisibility(GONE);
        }
        if (tvRightVisible) {
            rightTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(GONE);
        }
        if (ivRightVisible) {
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }
        if (ivTimeVisible) {
            timeImageView.setVisibility(VISIBLE);
        } else {
            timeImageView.setVisibility(GONE);
        }
        if (ivViewVisible) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }

        // Recycled only after the last attribute read; the TypedArray must not be used after this.
        typedArray.recycle();
    }

    public ImageView getIvTime() {
        return timeImageView;
    }

    public Drawable icon;


    public final void applyInputType() {
        // setFilters replaces the whole filter list, so a negative length also removes any filters
        // set in the layout; a length of 0 would block all typing.
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)
            });
        } else {
            editText.setFilters(new InputFilter[0]);
        }

        switch (inputType) {
            case 0:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 1:

                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                // Multi-line text. Cases 2, 3 and default behave the same way.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Turning off single line and horizontal scrolling lets long text wrap onto new
                // lines instead of scrolling sideways.
                editText.setSingleLine(false);
                editText.setHorizontallyScrolling(false);

                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setSingleLine(false);
                editText.setHorizontallyScrolling(false);
                break;
            case 4:
                // Without TYPE_NUMBER_FLAG_SIGNED the keyboard allows digits and a decimal point
                // but no minus sign.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                editText.setSingleLine(false);
                editText.setHorizontallyScrolling(false);
                break;
        }
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setEditText(String o) {

        // Filters set by applyInputType also apply here, so with maxLength 5 the text "abcdefg" is
        // cut to "abcde".
        editText.setText(StringUtils.orEmpty(o));
    }

    public EditText getEditTextView() {
        return editText;
    }

    public void setLeftBtnOnClick(OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    public void setRightBtnOnClick(OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }

    /**
     * Sets the centre text's click listener, leaving its text unchanged.
     */
    public void setCenterTextView(OnClickListener onClickListener) {
        centerTextView.setOnClickListener(onClickListener);
    }

    public TextView getCtenterTextView() {
        return centerTextView;


    }

    public void setImagview(int id) {
        // Shows the right icon even when the layout attribute hid it.
        rightImageView.setVisibility(VISIBLE);

        rightImageView.setImageResource(id);

    }

    public void setViewOnClcikListener(OnClickListener onClickListener) {
        // Covers clicks on the rl_input container only; child buttons with their own listeners
        // handle their own taps.
        relativeLayout.setOnClickListener(onClickListener);
    }

    public void setViewVisible(boolean f) {
        // Toggles only the divider line, not the whole control.
        if (f == true) {

            lineView.setVisibility(VISIBLE);
        } else {

            lineView.setVisibility(GONE);
        }

    }

    public void setLeftText(String s) {
        leftTextView.setText(s);

    }

    public void setRightTextViewText(String s) {
        getRightTextView().setText(s);
    }
}
