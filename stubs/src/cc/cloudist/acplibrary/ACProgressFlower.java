// Stand-in for the progress-dialog library (not served here): a plain dialog with a spinner and
// its text.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a stock ProgressBar above the text in a plain dialog; the library instead draws its
 * spinning flower, styled by direction and fadeColor, which this stub ignores.
 */
public class ACProgressFlower extends Dialog {

    ACProgressFlower(Context context, int bgColor, int textColor, String text) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.addView(new ProgressBar(context));
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(textColor);
        box.addView(label);
        setContentView(box);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
        setCancelable(false);
    }

    public static class Builder {
        private final Context context;
        private int bgColor;
        private int textColor;
        private String text = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder bgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder fadeColor(int color) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, bgColor, textColor, text);
        }
    }
}
