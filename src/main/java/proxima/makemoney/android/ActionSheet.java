/*
 * Shows a dialog of vertically stacked buttons set up through Builder. Builder writes the titles,
 * the touch-outside flag and the listener straight into one fragment's fields, and then show adds
 * that fragment under the tag "actionSheet". onCreateDialog builds one button per other title and
 * then the cancel button. Each click handler sets isCancel if needed before it dismisses, and
 * onDismiss passes that flag to the listener.
 */
package proxima.makemoney.android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A dialog listing the other buttons and then the cancel button. A tap on an other button reports
 * its index; every close reports onDismiss, with isCancel true unless an other button was tapped.
 */
public class ActionSheet extends DialogFragment {
    private String cancelButtonTitle;
    private String[] otherButtonTitles;
    private boolean cancelableOnTouchOutside;
    private ActionSheetListener listener;
    /**
     * Starts true, so a close by back, by a touch outside or by the cancel button reports a
     * cancel. Only a tap on an other button clears it, and it does so before dismiss runs.
     */
    private boolean isCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Only the fragment manager is kept; the sheet is later shown through it.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Buttons are added in title order, so the button at position i reports index i. Example:
        // titles "A","B" give A→0, B→1, and the cancel button follows with -1.
        for (int i = 0; i < otherButtonTitles.length; i++) {
            buttons.addView(createButton(otherButtonTitles[i], i));
        }
        buttons.addView(createButton(cancelButtonTitle, -1));
        dialog.setContentView(buttons);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        return dialog;
    }

    private Button createButton(String title, final int index) {
        Button button = new Button(getActivity());
        button.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index -1 is the cancel button
                if (index >= 0) {
                    // Cleared before dismiss so that the onDismiss which follows reports false.
                    isCancel = false;
                    listener.onOtherButtonClick(ActionSheet.this, index);
                }
                dismiss();
            }
        });
        return button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every close and after any onOtherButtonClick, so a listener always gets exactly
        // one onDismiss per shown sheet.
        listener.onDismiss(this, isCancel);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        /**
         * One fragment per builder: every setter writes into this instance, and show returns that
         * same configured instance. otherButtonTitles must be set before show, since
         * onCreateDialog reads its length.
         */
        private final ActionSheet actionSheet = new ActionSheet();

        private Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            actionSheet.cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            actionSheet.otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            actionSheet.cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            actionSheet.listener = listener;
            return this;
        }

        public ActionSheet show() {
            actionSheet.show(fragmentManager, "actionSheet");
            return actionSheet;
        }
    }
}
