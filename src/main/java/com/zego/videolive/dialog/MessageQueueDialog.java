/*
 * Shows alert dialogs one at a time, in the order show is called. Each call builds a
 * non-cancelable dialog, shows it at once only if the shared queue is empty, and appends it to
 * that queue, whose head is the dialog on screen. When a queued dialog is dismissed, its dismiss
 * listener removes it and shows the new head. The negative button can clear the whole queue or
 * finish the activity, and release dismisses any showing dialog and empties the queue.
 */
package com.zego.videolive.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zego.videolive.R;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 依次顶出多个弹框
 */

public class MessageQueueDialog {

    /**
     * Holds dialogs in arrival order, with the head being the one currently shown, so whether it
     * is empty decides if a new dialog appears at once.
     */
    private Queue<AlertDialog> mDialogQueue = new LinkedBlockingQueue<>();
    /**
     * Held weakly so queued dialogs do not keep a finished activity alive; once it is collected,
     * createDialog returns null and show does nothing.
     */
    private WeakReference<Activity> mActivityWeakReference;

    public MessageQueueDialog(Activity activity) {
        mActivityWeakReference = new WeakReference<>(activity);
    }

    public void show(String message, boolean isFinishActivity, boolean isDismissPreDialogAfterDismiss) {

        // Empty button texts give a single negative button labelled with the OK string and no
        // positive button.
        show(message, isFinishActivity, isDismissPreDialogAfterDismiss, "", "", null, null);
    }

    public void show(String message, boolean isFinishActivity, boolean isDismissPreDialogAfterDismiss, String negativeText,
                     String positiveText, Runnable negativeRunnable, Runnable positiveRunnable) {

        AlertDialog dialog = createDialog(message, isFinishActivity, isDismissPreDialogAfterDismiss, negativeText, positiveText, negativeRunnable, positiveRunnable);

        if (null == dialog) {
            return;
        }

        // Checked before offering: with an empty queue the new dialog becomes the head and must be
        // shown now, otherwise it waits until every earlier dialog is dismissed.
        if (mDialogQueue.isEmpty()) {
            dialog.show();
        }
        mDialogQueue.offer(dialog);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // For example, with A showing and B and C queued, dismissing A removes it and
                // shows B, while C waits for B.
                mDialogQueue.remove(dialog);
                if (!mDialogQueue.isEmpty()) {
                    mDialogQueue.peek().show();
                }
            }
        });
    }

    private AlertDialog createDialog(String message, final boolean isFinishActivity, final boolean isDismissPreDialogAfterDismiss,
                                     String negativeText, String positiveText, final Runnable negativeRunnable, final Runnable positiveRunnable) {

        if (mActivityWeakReference.get() == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityWeakReference.get()).setMessage(message);

        builder.setNegativeButton(negativeText.isEmpty() ? mActivityWeakReference.get().getString(R.string.OK) : negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isDismissPreDialogAfterDismiss) {
                            // Clearing before dismiss means the dismiss listener then finds an
                            // empty queue, so no later dialog appears.
                            mDialogQueue.clear();
                        }
                        dialog.dismiss();
                        if (negativeRunnable != null) {
                            negativeRunnable.run();
                        }
                        if (isFinishActivity) {
                            Activity activity = mActivityWeakReference.get();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                });

        // With an empty positiveText no positive button is added.
        if (!positiveText.isEmpty()) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (positiveRunnable != null) {
                        positiveRunnable.run();
                    }
                }
            });
        }

        // Not cancelable, so the back key cannot skip a queued dialog; only the buttons or release
        // close it.
        builder.setCancelable(false);

        return builder.create();
    }

    public void release() {
        if (!mDialogQueue.isEmpty()) {
            // Each dismissal here runs the listener set in show, and the clear afterwards drops
            // whatever is left.
            for (AlertDialog dialog : mDialogQueue) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            mDialogQueue.clear();
        }
    }
}
