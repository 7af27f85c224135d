package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.solmero.lender.R;

/**
 * Handles the older API's "action required" answers: instead of doing an operation the server
 * answers with a code asking the user for one more step. {@link #CODE_VERIFY} asks for the SMS
 * code the server has just sent (the operation is then sent again with it);
 * {@link #CODE_CONFIRM} asks the user to take note of or confirm the outcome. The listener gets the
 * typed code, or the answer's code once confirmed; a null code runs the listener at once.
 */
public class ActionUtils {

    /** The operation needs the SMS code sent to the user's phone. */
    public static final String CODE_VERIFY = "2001";
    /** The operation went through and waits for the user to take note (or must be confirmed). */
    public static final String CODE_CONFIRM = "2002";

    /** Gets the outcome of the step: the typed SMS code, or the confirmed answer code. */
    public interface OnVerifyListener {
        void onVerified(String code);
    }

    private static Runnable pendingAfterLogin;

    private final Activity activity;
    private final OnVerifyListener listener;
    private String title;
    private String amount;

    public ActionUtils(Activity activity, OnVerifyListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static boolean isVerifyCode(String code) {
        return CODE_VERIFY.equals(code);
    }

    /** Whether the answer's code is one of the steps this helper handles. */
    public static boolean isActionCode(String code) {
        return CODE_VERIFY.equals(code) || CODE_CONFIRM.equals(code);
    }

    public static boolean canHandle(String code) {
        return isActionCode(code);
    }

    public static boolean isValidJoinResult(String code) {
        return isActionCode(code);
    }

    /** An action to run once the user has logged in (see {@link #run()}). */
    public static synchronized void runAfterLogin(Runnable action) {
        pendingAfterLogin = action;
    }

    /** Runs the action kept for after the login, if any. */
    public void run() {
        Runnable action;
        synchronized (ActionUtils.class) {
            action = pendingAfterLogin;
            pendingAfterLogin = null;
        }
        if (action != null) {
            action.run();
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void handle(String code) {
        execute(code);
    }

    public void checkVerify(String code) {
        execute(code);
    }

    public void execute(final String code) {
        if (code == null) {
            done(null);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = messageFor(code);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? activity.getString(R.string.lbl_notice) : title)
                .setCancelable(false);
        if (isVerifyCode(code)) {
            final EditText input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            builder.setMessage(message).setView(input)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            done(input.getText().toString().trim());
                        }
                    });
        } else {
            builder.setMessage(TextUtils.isEmpty(amount) ? message : amount + "\n" + message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            done(code);
                        }
                    });
        }
        builder.show();
    }

    private String messageFor(String code) {
        String text = null;
        try {
            text = ErrorMessages.getMessage(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            // not a numeric code
        }
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return activity.getString(isVerifyCode(code) ? R.string.action_verify_message : R.string.action_confirm_message);
    }

    private void done(String code) {
        if (listener != null) {
            listener.onVerified(code);
        }
    }
}
