// Stand-in for the blur-lock view library (not served here): a keypad that collects a PIN of the
// set length and tells its listener whether it matches the correct one. Setting the length
// clears the correct PIN; a digit typed before one is set is refused with an exception.
package com.nightonke.blurlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Collects digits from a keypad into a PIN of the set length and reports it to the listener as
 * input, correct or incorrect; unlike the library, it blurs nothing behind it.
 */
public class BlurLockView extends LinearLayout {

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    private final TextView dots;
    private final Button leftButton;
    private final Button rightButton;
    private int passwordLength = 4;
    private String correctPassword;
    private String typed = "";
    private OnPasswordInputListener passwordListener;
    private OnLeftButtonClickListener leftListener;

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dots = new TextView(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots);
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        for (int digit = 1; digit <= 9; digit++) keys.addView(digitKey(context, digit));
        leftButton = new Button(context);
        leftButton.setOnClickListener(v -> {
            if (leftListener != null) leftListener.onClick();
        });
        keys.addView(leftButton);
        keys.addView(digitKey(context, 0));
        rightButton = new Button(context);
        rightButton.setOnClickListener(v -> show(""));
        keys.addView(rightButton);
        addView(keys);
        show("");
    }

    private Button digitKey(Context context, int digit) {
        Button key = new Button(context);
        key.setText(String.valueOf(digit));
        key.setOnClickListener(v -> press(String.valueOf(digit)));
        return key;
    }

    private void press(String digit) {
        if (correctPassword == null) throw new IllegalStateException("The correct password has not been set");
        String now = typed + digit;
        if (now.length() < passwordLength) {
            show(now);
            if (passwordListener != null) passwordListener.input(now);
            return;
        }
        show("");
        if (passwordListener == null) return;
        if (now.equals(correctPassword)) passwordListener.correct(now);
        else passwordListener.incorrect(now);
    }

    private void show(String now) {
        typed = now;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < passwordLength; i++) shown.append(i < now.length() ? "\u25CF " : "\u25CB ");
        dots.setText(shown.toString().trim());
    }

    /**
     * Ignores both arguments and only clears what was typed, whereas the library switches between
     * its number and text keyboards.
     */
    public void setType(Password type, boolean keepInput) {
        show("");
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
    }

    public void setPasswordLength(int length) {
        passwordLength = length;
        correctPassword = null;
        show("");
    }

    public void setCorrectPassword(String password) {
        correctPassword = password;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        passwordListener = listener;
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        leftListener = listener;
    }
}
