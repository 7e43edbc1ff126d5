/*
 * Adds buttons that share the width equally through zero width and weight 1. Each click handler
 * keeps its own index. On a tap it marks only that child selected, then tells the listener if one
 * is set.
 */
package proxima.makemoney.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of buttons of which one is selected: a tap selects it and reports its index.
 */
public class SegmentedButton extends LinearLayout {
    private OnClickListenerSegmentedButton listener;

    public interface OnClickListenerSegmentedButton {
        void onClick(int index);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one button per title after those already there; the first one starts selected.
     */
    public void addButtons(String... titles) {
        for (String title : titles) {
            // The index is the child count before the add, so a second addButtons call continues
            // the numbering. Example: after two buttons, one more gets index 2.
            final int index = getChildCount();
            Button button = new Button(getContext());
            button.setText(title);
            button.setBackgroundResource(R.drawable.selectable);
            // Only index 0 starts selected, so buttons added by a later call start unselected.
            button.setSelected(index == 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Covers every child, including those from earlier addButtons calls.
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setSelected(i == index);
                    }
                    if (listener != null) {
                        listener.onClick(index);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Removing every child resets the numbering, so the next addButtons starts at index 0 and
     * selects it.
     */
    public void clearButtons() {
        removeAllViews();
    }

    public void setOnClickListener(OnClickListenerSegmentedButton listener) {
        this.listener = listener;
    }
}
