/*
 * Coordinates a payment from the pay callback to the result message sent to the caller's Handler.
 * Steps are chained through one MessageHandler with sendMessage, sendMessageWithObject and
 * sendOrderMessage. The static busy flag marks a payment in progress so that late outcome messages
 * are ignored. Orders waiting to be charged sit in pendingOrders, keyed by transaction id, as
 * copies tagged with a status. initProgress must run before showProgress or a result dialog uses
 * progressDialog.
 */
package com.lanrevan.payflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevan.data.Config;
import com.lanrevan.data.ConfigUrls;
import com.lanrevan.data.PayOrder;
import com.lanrevan.data.Texts;
import com.lanrevan.interfaceClass.BlueMessage;
import com.lanrevan.pay.LanreVan;
import com.lanrevan.pay.ClientHelper;
import com.lanrevan.sdk.log.Trace;
import com.lanrevan.sdk.util.UiUtils;

import java.util.HashMap;

/**
 * 支付流程控制类
 * 
 */
public class PayController {
    /**
     * TAG is also the SharedPreferences file name in loadConfig. SaveConfigRunnable writes the
     * same file and keys as literals, so the two must stay in step.
     */
    private static final String TAG = "LanreVan";

    private static final String KEY_STAT_URL = "LanreVan_statUrl";
    private static final String KEY_API_URL = "LanreVan_apiUrl";
    /**
     * This spelling must match SaveConfigRunnable's literal key, or the saved time is never read
     * back.
     */
    private static final String KEY_VERSION_TIME = "LanreVan_verionTime";

    /** 进度窗口对象 */
    static ProgressDialog progressDialog;

    /** 是否显示进度条 */
    static boolean progressVisible = false;

    /** 是否忙碌 */
    static boolean busy = false;

    public static boolean enabled = true;

    public static String apiUrl = null;
    public static String statUrl = null;
    /**
     * loadConfig reads this from preferences and SaveConfigRunnable writes it back; it is reset to
     * 0 when the stored value is stale.
     */
    public static int versionTime = 0;

    public static String pendingMessage = null;

    /**
     * Orders waiting to be processed, keyed by transaction id. Values are PayOrder copies whose
     * status records the route: 0, 1, 5, 6 or 8 in this code.
     */
    static HashMap pendingOrders = new HashMap();
    static HashMap orderCache = new HashMap();

    /**
     * Created during class initialisation, so it uses the looper of the thread that first loads
     * PayController.
     */
    private static Handler messageHandler = new MessageHandler();

    /**
     * 发出一个简单的通知消息
     * 
     * @param what
     * @param parm1
     * @param parm2
     */
    public static void sendMessage(int what, int parm1, int parm2) {
        Message msg = messageHandler.obtainMessage(what, parm1, parm2);
        msg.what = what;
        msg.arg1 = parm1;
        msg.arg2 = parm2;
        messageHandler.sendMessage(msg);
    }

    /**
     * 发出一个带参数的通知消息
     * 
     * @param what
     * @param parm1
     * @param parm2
     * @param obj
     */
    public static void sendMessageWithObject(int what, int parm1, int parm2, Object obj) {
        Message msg = messageHandler.obtainMessage(what, parm1, parm2);
        msg.what = what;
        msg.arg1 = parm1;
        msg.arg2 = parm2;
        msg.obj = obj;
        messageHandler.sendMessage(msg);
    }

    /**
     * Sets desc on the order itself before posting. The same object is delivered, so this desc is
     * the text later shown by handleChargeResult and dispatchResult.
     */
    public static void sendOrderMessage(int what, int parm1, int parm2, String s, PayOrder order) {
        order.desc = s;
        Message msg = messageHandler.obtainMessage(what, parm1, parm2);

        msg.what = what;
        msg.arg1 = parm1;
        msg.arg2 = parm2;
        msg.obj = order;
        messageHandler.sendMessage(msg);
    }

    /**
     * 从sharepreference中读取设置
     * 
     * @param context
     */
    public static void loadConfig(Activity context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            // Stored values are used unless they are stale; the defaults come from ConfigUrls and
            // Config.
            statUrl = settings.getString(KEY_STAT_URL, ConfigUrls.getStatUrl());
            apiUrl = settings.getString(KEY_API_URL, Config.getCacheIp());
            versionTime = settings.getInt(KEY_VERSION_TIME, 0);

            int apptime = ClientHelper.generateSystemTime();

            // Stale means the stored time differs from generateSystemTime by more than 500. For
            // example, stored 1000 against current 1600 differs by 600, so the defaults are
            // restored and versionTime is cleared.
            if (Math.abs(versionTime - apptime) > 500) {
                versionTime = 0;
                statUrl = ConfigUrls.getStatUrl();
                apiUrl = Config.getCacheIp();
            }
        } catch (Exception ex) {
            // Any failure leaves both URLs null, and saveConfig then refuses to save.
            statUrl = null;
            apiUrl = null;
        }
    }

    /**
     * 保存配置
     * 
     * @param context
     * @param configStatUrl
     * @param configApiUrl
     */
    public static void saveConfig(Activity context, String configStatUrl, String configApiUrl) {
        // The check is on the current statUrl field, not on the argument. It needs at least 3
        // characters, so null or "ab" skips saving.
        if (statUrl == null || statUrl.length() < 3) {
            return;
        }
        // The preference write itself runs on the UI thread.
        context.runOnUiThread(new SaveConfigRunnable(context, configStatUrl, configApiUrl));
    }

    /**
     * 显示进度条
     * 
     * @param context
     * @param visible
     */
    public static void showProgress(Activity context, boolean visible, String msg) {
        // The flag is set now and read only when ProgressRunnable runs, so a later call made
        // before then decides whether the dialog is shown or hidden.
        progressVisible = visible;
        context.runOnUiThread(new ProgressRunnable(msg));
    }

    /**
     * 初始化进度窗口
     * 
     * @param context
     */
    public static void initProgress(Context context) {
        // Must run before showProgress or a result dialog, since both use this field without a
        // null check; setCancelable(false) also stops the back key from closing it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(Texts.get((byte) 6));
        progressDialog.setCancelable(false);
    }

    /**
     * 通知接口结果
     * 
     * @param order
     * @param code
     * @param msg
     * @param args
     */
    private static void notifyResult(PayOrder order, int code, String msg, Object... args) {

        if (code == 202)
            return;

        Handler handler = order.getHandler();
        if (order == null || handler == null)
            return;

        int chargeType = order.getChargeType();
        Log.d(TAG, chargeType + " result:code" + code + ", msg:" + Texts.format(msg, args));

        // The outcome maps to the caller's what code: 200 becomes 100, 603 becomes 400, and
        // anything else becomes 200. The charge type goes in arg1 and the raw code in arg2.
        int ui_code = 200;

        if (code == 200) {
            ui_code = 100;
        } else if (code == 603) {
            ui_code = 400;
        }

        Message message = handler.obtainMessage(ui_code, chargeType, code);
        BlueMessage blueMsg = new BlueMessage();
        blueMsg.setCode(code);
        blueMsg.setTransactionId(order.getTransactionId());
        blueMsg.setPropsName(order.getPropsName());
        blueMsg.setPrice(order.getPrice() + "");
        // The description is the message formatted with args, the same text that was logged above.
        blueMsg.setDesc(Texts.format(msg, args));
        message.obj = blueMsg;
        handler.sendMessage(message);
    }

    /**
     * handleChargeResult always passes showFeedback false here, so on that path the runnable only
     * dismisses the progress dialog.
     */
    private static void showResultDialog(PayOrder order, int code, boolean showFeedback, String title,
            String msg) {
        order.getActivity().runOnUiThread(new ResultDialogRunnable(showFeedback, msg, order, title));
        progressVisible = showFeedback;
    }

    /**
     * busy is written only by MessageHandler and read by the executors and MessageHandler.
     */
    public static boolean isBusy() {
        return busy;
    }

    static void confirmPayment(PayOrder param) {
        // Orders that need confirmation hide progress and ask the user. Confirm leads to message
        // 5, the same step taken without confirmation, and decline leads to a 603 outcome.
        if (param.needConfirm()) {
            showProgress(param.getActivity(), false, Texts.get((byte) 11));
            // Integer division drops the remainder; for example, price 3550 shows as 35THB.
            String paymentMsg = "Do you Pay " + (param.getPrice() / 100) + "THB";

            UiUtils.showDialog(param.getActivity(), "TIPS", paymentMsg, new ConfirmListener(param),
                    new CancelListener(param));
        } else {
            sendMessageWithObject(5, 0, 0, param);
        }
    }

    /**
     * Runs on the UI thread through OtcDialogRunnable. payAisle 1 shows the first logo and any
     * other value the second, and the same value goes to the confirm listener.
     */
    static void showOtcDialog(final PayOrder order, final int payAisle) {
        final Activity activity = order.getActivity();
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown first and its window content is then replaced with the OTC layout;
        // the views below are found in that replaced content.
        dialog.show();

        if (LanreVan.getLandscape()) {
            dialog.getWindow().setContentView(
                    UiUtils.getResId(activity, "layout", "bluep_by_otc_landscape"));

        } else {
            dialog.getWindow().setContentView(
                    UiUtils.getResId(activity, "layout", "bluep_by_otc_portrait"));
        }
        final EditText input = dialog.getWindow().findViewById(
                UiUtils.getResId(activity, "id", "payEdit"));
        final TextView messageView = dialog.getWindow().findViewById(
                UiUtils.getResId(activity, "id", "payTip"));
        Button confirmButton = dialog.getWindow().findViewById(UiUtils.getResId(activity, "id", "paybyYes"));
        Button cancelButton = dialog.getWindow().findViewById(UiUtils.getResId(activity, "id", "paybyNo"));
        final ImageView iconView = dialog.getWindow().findViewById(
                UiUtils.getResId(activity, "id", "tipIv"));

        input.setHint(Texts.get((byte) 34));
        confirmButton.setText(Texts.get((byte) 0));
        cancelButton.setText(Texts.get((byte) 1));

        if (payAisle == 1) {
            iconView.setImageResource(UiUtils.getResId(activity, "drawable", "bluep_logo_onetwocall"));
        } else {
            iconView.setImageResource(UiUtils.getResId(activity, "drawable", "bluep_logo_truemoney"));
        }

        // Clearing these flags lets the EditText take focus and bring up the soft keyboard inside
        // the AlertDialog.
        dialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Not cancelable, so the dialog closes only through its buttons.
        dialog.setCancelable(false);
        confirmButton.setOnClickListener(new OtcConfirmListener(input, messageView, payAisle, iconView, activity, dialog, order));

        cancelButton.setOnClickListener(new OtcCancelListener(order, dialog));
    }

    /**
     * 处理计费结果
     * 
     * @param result
     * @param param
     */
    static void handleChargeResult(int result, PayOrder param) {
        // Code 202 is dropped before any UI, so neither a dialog nor a caller message appears.
        if (result == 202)
            return;
        // Without braces the if-else belongs to isShowUI, and dispatchResult below runs for every
        // code other than 202.
        if (param.isShowUI())
            if (result == 200) {
                showResultDialog(param, 200, false, Texts.get((byte) 14), Texts.get((byte) 18));
            } else {
                // The failure text comes from desc, which sendOrderMessage set on this same order.
                showResultDialog(param, result, false, Texts.get((byte) 15), param.desc);
            }
        dispatchResult(result, param);
    }

    /**
     * 处理支付请求的回调
     * 
     * @param code
     * @param param
     */
    static void handlePayCallback(int code, PayOrder param) {
        // Code 0 is the normal route. A nonzero code picks an OTC channel (1 or another value) and
        // needs a charge number, which a dialog asks for when it is missing.
        String chargeNum = param.getChargeNumber();
        if (code == 0) {
            PayOrder bakOrder = new PayOrder(param);
            int bakStatus;
            // The status follows the charge type: 3 gives 1, 9 gives 8, and anything else gives 0.
            if (param.getChargeType() == 3) {
                bakStatus = 1;
            } else if (param.getChargeType() == 9) {
                bakStatus = 8;
            } else {
                bakStatus = 0;
            }
            bakOrder.setStatus(bakStatus);
            // An existing entry is never overwritten; the duplicate is only logged.
            if (!pendingOrders.containsKey(bakOrder.getTransactionId())) {
                pendingOrders.put(bakOrder.getTransactionId(), bakOrder);
            } else {
                Trace.e("Error (already have it) :: " + bakOrder.getTransactionId());
            }
            // Progress is shown here only when no confirmation dialog follows, because
            // confirmPayment hides progress for orders that need confirmation.
            if (!param.needConfirm() && param.isShowUI()) {
                showProgress(param.getActivity(), true, Texts.get((byte) 10));
            }
            // Message 1 leads to confirmPayment.
            sendMessageWithObject(1, code, 0, param);
        } else if (chargeNum == null || chargeNum.trim().length() < 1) {
            Activity context = param.getActivity();
            context.runOnUiThread(new OtcDialogRunnable(param, code));
        } else {
            PayOrder bakOrder = new PayOrder(param);
            // This is the same rule as in OtcConfirmListener: code 1 gives status 5, and any other
            // nonzero code gives 6.
            if (code == 1) {
                bakOrder.setStatus(5);
            } else {
                bakOrder.setStatus(6);
            }
            if (!pendingOrders.containsKey(bakOrder.getTransactionId())) {
                pendingOrders.put(bakOrder.getTransactionId(), bakOrder);
            } else {
                Trace.e("Error (already have it) :: " + bakOrder.getTransactionId());
            }
            // Confirmation is skipped, and the order goes straight to message 5 with the channel
            // in arg1.
            sendMessageWithObject(5, code, 0, param);
        }
    }

    /**
     * Sends the final result to the order's Handler as a BlueMessage. The what code is 100 for
     * result 200, 400 for 603 and 200 otherwise, with the charge type in arg1 and the raw code in
     * arg2. For example, a cancel (603) arrives as what 400 with arg2 603.
     */
    static void dispatchResult(int result, PayOrder param) {

        if (result == 202)
            return;

        Handler handler = param.getHandler();
        if (param == null || handler == null)
            return;

        int chargeType = param.getChargeType();
        Log.d(TAG, chargeType + " result:code" + result + ", msg:" + param.desc);

        int ui_code = 200;

        if (result == 200) {
            ui_code = 100;
        } else if (result == 603) {
            ui_code = 400;
        }

        Message message = handler.obtainMessage(ui_code, chargeType, result);
        BlueMessage blueMsg = new BlueMessage();
        blueMsg.setCode(result);
        blueMsg.setTransactionId(param.getTransactionId());
        blueMsg.setPropsName(param.getPropsName());
        blueMsg.setPrice(param.getPrice() + "");
        blueMsg.setDesc(param.desc);
        message.obj = blueMsg;
        handler.sendMessage(message);
    }

}
