// Stand-in for the design library's Snackbar (that library needs the AppCompat theme and resources
// this build can't merge): a bar with the message and its action at the bottom of the anchor's
// screen. A tap on the action hides the bar and calls the listener.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_INDEFINITE = -2;

    final ViewGroup parent;
    final LinearLayout bar;

    Snackbar(View anchor, CharSequence text) {
        parent = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        bar = new LinearLayout(anchor.getContext());
        bar.setBackgroundColor(Color.parseColor("#323232"));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        label(text, Color.WHITE).setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
    }

    /**
     * The duration is ignored here, so the bar stays until its action is tapped. The library's
     * Snackbar hides itself after LENGTH_SHORT or LENGTH_LONG.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        label(text, Color.parseColor("#ffd54f")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.removeView(bar);
                listener.onClick(view);
            }
        });
        return this;
    }

    public void show() {
        parent.addView(bar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    TextView label(CharSequence text, int color) {
        TextView label = new TextView(bar.getContext());
        label.setText(text);
        label.setTextColor(color);
        label.setPadding(32, 32, 32, 32);
        bar.addView(label);
        return label;
    }
}
