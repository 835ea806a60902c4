/*
 * Shows an electronic card screen that fetches a ticket over HTTP, opens a socket connection with
 * that ticket, and renders the card holder's details with a bar code and a QR code built from the
 * card number. Control runs onCreate, then requestEcardCode, then connectSocket; once connected,
 * fetchEcardCode gets the card data and fillCardInfo draws it. Four inner MessageHandler classes
 * handle messages the server pushes for code refresh, payment confirmation, payment result and
 * phone authentication, and each replies to the server with a one-way acknowledgement. The
 * activation and phone-binding flows both end by calling requestEcardCode again, so the whole
 * ticket-to-socket chain reruns. The ticket, socketSession, lastRefreshTime and passwordFragments
 * fields are shared between these callbacks.
 */
package cn.com.solvovex.mhsc.models.ecard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.atomictask.Step;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.ecard.bean.ECardWrapper;
import cn.com.solvovex.mhsc.models.ecard.bean.PayConfirmBody;
import cn.com.solvovex.mhsc.models.ecard.bean.PayResultWrapper;
import cn.com.solvovex.mhsc.models.ecard.bean.SetPhoneMsgWrapper;
import cn.com.solvovex.mhsc.models.ecard.bean.Ticket;
import cn.com.solvovex.mhsc.models.ecard.bean.TradeConfirmWrapper;
import cn.com.solvovex.mhsc.models.ecard.fragment.ConfirmPasswordFragment;
import cn.com.solvovex.mhsc.models.ecard.fragment.WaitingResultFragment;
import cn.com.solvovex.mhsc.models.setup.task.activation.ActivationTask;
import cn.com.solvovex.mhsc.models.setup.task.activation.TaskCallback;
import cn.com.solvovex.mhsc.message.handler.MessageHandler;
import cn.com.solvovex.mhsc.transport.call.CallResultListener;
import cn.com.solvovex.mhsc.socket.call.SocketCall;
import cn.com.solvovex.mhsc.socket.client.SocketConnection;
import cn.com.solvovex.mhsc.socket.client.SocketConnector;
import cn.com.solvovex.mhsc.socket.message.MessageBase;
import cn.com.solvovex.mhsc.socket.message.WrapperBody;
import cn.com.solvovex.mhsc.utils.LoadingHelper;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.code.CodeBitmapUtil;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ECardActivity extends BaseActivity
{
    /**
     * Views are injected by ButterKnife.bind in onCreate, which runs after setContentView, so none
     * of these fields may be touched before that call.
     */
    @BindView(R.id.iv_avatar)
    ImageView avatarIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_give_date)
    TextView giveDateTv;
    @BindView(R.id.tv_bank_card_no)
    TextView bankCardNoTv;
    @BindView(R.id.iv_bar_code)
    ImageView barCodeIv;
    @BindView(R.id.iv_qr_code)
    ImageView qrCodeIv;
    @BindView(R.id.tv_tip)
    TextView tipTv;
    @BindView(R.id.iv_refresh)
    ImageView refreshIv;
    @BindView(R.id.iv_bank)
    ImageView bankIconIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_org)
    TextView orgTv;
    @BindView(R.id.tv_si_no)
    TextView siNoTv;
    @BindView(R.id.tv_si_card_no)
    TextView siCardNoTv;
    @BindView(R.id.tv_validate_duration)
    TextView validateDurationTv;
    @BindView(R.id.tv_extra)
    TextView extraTv;
    @BindView(R.id.tv_refresh)
    TextView refreshTv;

    /**
     * The back side (with the loading layout) and the front side are swapped by showCardFront once
     * the first card data arrives.
     */
    @BindView(R.id.iv_back_side)
    View backView;
    @BindView(R.id.layout_front_side)
    View frontView;
    @BindView(R.id.layout_loading)
    View loadingView;
    @BindView(R.id.layout_bar_code)
    View barCodeView;
    @BindView(R.id.layout_refresh)
    View refreshLayout;

    @BindView(R.id.iv_toolbar_news)
    ImageView plusIv;
    @BindView(R.id.tv_toolbar_right)
    TextView toolbarRightTv;

    /**
     * Read from the launching intent in initView, then replaced by the ticket parsed in
     * requestEcardCode; isTicketValid and the menu and result handling check it.
     */
    private Ticket ticket;
    private SocketConnector socketClient;
    /**
     * Set only from the connector's connect and reconnect callbacks; fetchEcardCode and
     * refreshEcardCode send on it, and refreshEcardCode refuses to run while it is null.
     */
    private SocketConnection socketSession;
    /**
     * The four handlers are created once and are added to each new connector in connectSocket;
     * onDestroy removes them again before stopping the connector.
     */
    private CardRefreshHandler cardRefreshHandler = new CardRefreshHandler();
    private TradeConfirmHandler tradeConfirmHandler = new TradeConfirmHandler();
    private PayResultHandler payResultHandler = new PayResultHandler();
    private UnionPayAuthHandler unionPayHandler = new UnionPayAuthHandler();

    private Bitmap avatarBitmap;
    private LoadingHelper loadingHelper;
    private LoadingHelper refreshLoadingHelper;
    /**
     * A single shared waiting dialog, shown after a payment password is submitted and dismissed
     * when the next confirm or result message arrives.
     */
    private WaitingResultFragment waitingFragment = new WaitingResultFragment();

    /**
     * Set to true only by onRefreshClick and never cleared in this class, so after the first
     * manual refresh every later resetRefreshState call also updates the refresh controls.
     */
    private boolean manualRefresh = false;

    private Handler handler = new Handler();
    /**
     * Stays 0 until the first successful fetch or refresh, so the 30 second throttle in
     * onRefreshClick never blocks the very first manual refresh.
     */
    private long lastRefreshTime = 0;

    /**
     * Maps lower-case bank codes to drawable ids; filled by initBankIcons in onCreate and read by
     * fillCardInfo.
     */
    private HashMap<String, Integer> bankIconMap = new HashMap<>();
    /**
     * Keyed by the order value from getDdh, so at most one password dialog per order is tracked;
     * entries are removed when a newer confirm or the pay result for that key arrives.
     */
    private HashMap<String, ConfirmPasswordFragment> passwordFragments = new HashMap<>();

    /**
     * Handles the phone authentication action by asking the user to bind a phone, using the
     * server's error text as the dialog message.
     */
    public class UnionPayAuthHandler extends MessageHandler
    {
        @Override
        public String getAction()
        {
            return "ACTION_UNIONPAY_AUTHENTICATION";
        }

        @Override
        public void onMessage(SocketConnection connection, MessageBase message)
        {
            SetPhoneMsgWrapper wrapper = new SetPhoneMsgWrapper(message);
            SetPhoneMsgWrapper.SetPhoneMsgBody body = wrapper.resolve();
            showBindPhoneDialog(body.getErrortext());

            // acknowledge the server message
            final MessageBase.MessageBuilder builder = MessageBase.builder()
                    .header()
                    .action("ACTION_UNIONPAY_AUTHENTICATION")
                    .body(new WrapperBody())
                    .session(connection.getSessionKey());
            // replyTo ties the acknowledgement to the pushed message's id, so the server can match
            // it to the request it sent.
            builder.replyTo(message.getMessageId());
            final MessageBase clickConfirmMsg = builder.build();
            SocketCall.newOneWayCall(clickConfirmMsg).call(connection);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. If message is empty, it uses a built-in prompt.
     * isOldUser is passed straight to ActivationTask.create.
     */
    private void showActivationDialog(String message, boolean isOldUser)
    {
        String desp = TextUtils.isEmpty(message) ? "您是第一次使用本功能，需要做一些准备工作，是否立即开始？" : message;
        DialogUtil.showDialogNotCancelable(this, "提示", desp, "立即开始", "暂不使用", new DialogUtil.OnPositiveClickedListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // If activation succeeds, requestEcardCode runs again, which starts the ticket and
                // socket chain over. If it fails, the error is shown and the screen closes once
                // the user confirms.
                ActivationTask.create(ECardActivity.this, isOldUser)
                        .start(new TaskCallback()
                        {
                            @Override
                            public void onFailure(Step step, int progress, String error)
                            {
                                ECardActivity.this.dialogAlert(error, new DialogUtil.OnPositiveClickedListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        ECardActivity.this.finish();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess()
                            {
                                ECardActivity.this.requestEcardCode();
                            }
                        });
            }

        }, new DialogUtil.OnNegativeClickedListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Turning down activation leaves no way to get a ticket, so the screen closes.
                ECardActivity.this.finish();
            }
        });
    }

    /**
     * Requests the ticket over HTTP. On success it stores the ticket, decodes the avatar and calls
     * connectSocket. A business error with errorcode "1" leads to the activation dialog instead of
     * a plain alert.
     */
    private void requestEcardCode()
    {
        BusinessRequests.getLongHttpTicket(this, false, new ResponseDealer.DealResponseListener()
        {
            @Override
            public void onCancel()
            {
                finish();
            }

            @Override
            public void onError(String msg, String json)
            {
                // Without a JSON body, or when parsing fails, control falls through to the generic
                // alert below, and that alert closes the screen.
                if (json != null)
                {
                    try
                    {
                        final DataObject dataObj = DataObject.parseJSON(json);

                        if (dataObj != null && "1".equals(dataObj.getString("errorcode")))
                        {
                            // isActive is true only when sicard_is_active is the string "1"; any
                            // other value, or an exception while reading it, leaves it false.
                            boolean isActive = false;
                            try
                            {
                                String string = dataObj.getString("sicard_is_active");
                                isActive = "1".equals(string);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            } finally
                            {
                                // Running this in finally makes sure the activation dialog appears
                                // even if reading the active flag threw.
                                showActivationDialog(msg, isActive);
                            }

                            // Returning here stops the generic alert below from also appearing
                            // over the activation dialog.
                            return;
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                dialogAlert(msg, new DialogUtil.OnPositiveClickedListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ECardActivity.this.finish();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String msg, @Nullable String json)
            {
                // Unlike onError, a network exception only shows an alert and leaves the screen
                // open.
                dialogAlert("网络错误");
            }

            @Override
            public void onSuccess(String json)
            {
                Ticket ticket = JsonUtils.fromJson(json, Ticket.class);
                if (ticket != null && ticket.isValid())
                {
                    ECardActivity.this.ticket = ticket;

                    // Because avatarBitmap is a field, a later ticket with an empty avatar string
                    // keeps the bitmap decoded earlier.
                    String base64str = ticket.getAvatar();
                    if (base64str != null && !base64str.isEmpty())
                    {
                        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed
                        // input. decodeByteArray returns null for bytes that are not an image, and
                        // the check below then shows the default avatar.
                        byte[] decode = Base64.decode(base64str, Base64.DEFAULT);
                        avatarBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    }

                    if (avatarBitmap != null)
                    {
                        avatarIv.setImageBitmap(avatarBitmap);
                    }
                    else
                    {
                        avatarIv.setImageResource(R.mipmap.bg_card_avatar);
                    }

                    // A new socket connection is opened for each valid ticket; connectSocket stops
                    // any previous connector first.
                    connectSocket();
                }
                else
                {
                    // An unparsable or invalid ticket only raises an alert; the screen stays open
                    // and no socket is opened.
                    ECardActivity.this.dialogAlert("网络错误！");
                }
            }
        });
    }

    /**
     * Returns false both before any ticket exists and when Ticket.isValid rejects the stored one.
     */
    private boolean isTicketValid()
    {
        return ticket != null && ticket.isValid();
    }

    /**
     * fillCardInfo lowercases the server's bank code before the lookup, so the keys here must be
     * lower case.
     */
    private void initBankIcons()
    {
        bankIconMap.put("icbc", R.mipmap.ecard_bank_icbc);
        bankIconMap.put("abc", R.mipmap.ecard_bank_abc);
        bankIconMap.put("boc", R.mipmap.ecard_bank_boc);
        bankIconMap.put("ccb", R.mipmap.ecard_bank_ccb);
        bankIconMap.put("psboc", R.mipmap.ecard_bank_psboc);
        bankIconMap.put("rccos", R.mipmap.ecard_bank_rccos);
        bankIconMap.put("qlb", R.mipmap.ecard_bank_qlb);
    }

    /**
     * Runs after each card fill or refresh. When a manual refresh has happened, it stops the
     * spinner, shows a success text, re-enables the refresh layout, and 15 seconds later puts back
     * the idle label.
     */
    private void resetRefreshState()
    {
        if (manualRefresh)
        {
            refreshLoadingHelper.hide();
            refreshTv.setText("刷新成功");
            refreshLayout.setClickable(true);
            // The delayed runnable posts to the activity's Handler and is not cancelled in
            // onDestroy.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    refreshTv.setText("手动刷新");
                }
            }, 15 * 1000);
        }
    }

    /**
     * Confirming opens phone binding for a result; cancelling only dismisses the dialog and leaves
     * the screen as it is.
     */
    private void showBindPhoneDialog(String info)
    {
        DialogUtil.showDialog(this, "提示信息", info, "确定", "取消", new DialogUtil.OnPositiveClickedListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                startBindPhone();
            }
        }, new DialogUtil.OnNegativeClickedListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
    }

    private void startBindPhone()
    {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        // Request code 103 is handled in onActivityResult, which asks for the ticket again on
        // success.
        startActivityForResult(intent, 103);
    }

    /**
     * Fills every card field from a fetch result. It also redraws both codes from getEcardnum and
     * switches to the card front the first time data arrives.
     */
    private void fillCardInfo(ECardWrapper.ECardBody body)
    {
        nameTv.setText(body.getXm());
        giveDateTv.setText(body.getSj());
        bankCardNoTv.setText(body.getEcardnum());
        showBarCode(body.getEcardnum());
        showQrCode(body.getEcardnum());
        tipTv.setText("您的二维码已刷新");

        // The front is GONE only from showLoadingState, so the swap to the front runs on the first
        // fill and is skipped on later ones.
        if(frontView.getVisibility() == View.GONE)
        {
            showCardFront();
        }

        resetRefreshState();

        // Example: bank code "ICBC" is lowercased to "icbc" and shows ecard_bank_icbc. An empty
        // code, an unmapped code, or a stored id of 0 hides the icon instead.
        String bankcode = body.getBankcode();
        Integer bankIcon = TextUtils.isEmpty(bankcode) ? null : bankIconMap.get(bankcode.toLowerCase());
        if(TextUtils.isEmpty(bankcode) || bankIcon == null || bankIcon == 0)
        {
            bankIconIv.setVisibility(View.INVISIBLE);
        }
        else
        {
            bankIconIv.setImageResource(bankIcon);
        }

        siNoTv.setText(body.getIdcard());
        siCardNoTv.setText(body.getSicardno());
        validateDurationTv.setText(body.getValidateDuration());
        // bankCardNoTv was set from getEcardnum above; this later call sets it again with the
        // value from getBankcardNo.
        bankCardNoTv.setText(body.getBankcardNo());

        // Builds the service phone line. The social security number falls back to 12333 when
        // getSitel is empty, and the bank part is added only when both bank name and bank phone
        // are present. Example: sitel empty, bank "B", banktel "555" gives the prefix followed by
        // "12333 B:555)".
        String tel = "服务电话(人力资源社会保障:";
        tel += TextUtils.isEmpty(body.getSitel()) ? "12333" : body.getSitel();
        tel += " ";
        if(!TextUtils.isEmpty(body.getBank()) && !TextUtils.isEmpty(body.getBanktel()))
        {
            tel += body.getBank() + ":" + body.getBanktel();
        }
        tel += ")";

        extraTv.setText(tel);
    }

    /**
     * Initial state: the back side with the loading layout is shown, and the front side and bar
     * code area are hidden until showCardFront runs.
     */
    private void showLoadingState()
    {
        backView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        frontView.setVisibility(View.GONE);
        barCodeView.setVisibility(View.GONE);
    }

    /**
     * Hides the loading indicator, swaps the front and back views, and reveals the bar code area;
     * fillCardInfo guards it so it runs only once per loading state.
     */
    private void showCardFront()
    {
        loadingHelper.hide();
        LoadingHelper.swapViews(frontView, backView);

        loadingView.setVisibility(View.GONE);
        barCodeView.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a connector for the current ticket, registers the four message handlers, and
     * connects. On the first connect the card data is fetched; a reconnect only updates the
     * session.
     */
    private void connectSocket()
    {
        // Stopping the previous connector first keeps a repeated requestEcardCode (after phone
        // binding or activation) from leaving two live connections.
        if (socketClient != null)
        {
            socketClient.stop();
        }

        try
        {
            socketClient = SocketConnector.create(this.ticket);
        }
        catch (Exception e)
        {
            // If the connector cannot be created from the ticket, the user is told and the screen
            // closes; no handlers are registered.
            dialogAlert("连接失败", new DialogUtil.OnPositiveClickedListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    finish();
                }
            });

            return;
        }

        // The handlers are added before connect is called, so pushed messages on the new
        // connection are routed to them.
        socketClient.addListener(cardRefreshHandler);
        socketClient.addListener(tradeConfirmHandler);
        socketClient.addListener(payResultHandler);
        socketClient.addListener(unionPayHandler);

        socketClient.connect(new SocketConnector.ConnectionListener()
        {
            @Override
            public void onConnected(SocketConnection connection)
            {
                // The session must be stored before fetchEcardCode, which reads its session key.
                socketSession = connection;
                tipTv.setText("服务器连接成功");

                fetchEcardCode();
            }

            @Override
            public void onRetry(int reconnectCount)
            {
                tipTv.setText("您的连接已断开，正在进行第" + reconnectCount + "次重试");
            }

            @Override
            public void onReconnected(SocketConnection connection)
            {
                // After a reconnect only the session is replaced; the card data is not fetched
                // again, so the codes shown remain those last received.
                socketSession = connection;
                tipTv.setText("服务器连接成功");
            }

            @Override
            public void onConnectFailed(int errorCode, String errorMsg)
            {
                DialogUtil.showDialog(ECardActivity.this, "提示", "连接服务器失败", "确定", new DialogUtil.OnPositiveClickedListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                });
            }

            @Override
            public void onDisconnected()
            {
                tipTv.setText("您的连接已断开");
            }

            @Override
            public void onGiveUp()
            {
                // After the connector gives up, nothing here retries again; the user has to reopen
                // the screen.
                tipTv.setText("重新连接服务器失败，请尝试重新打开本功能");
            }
        });
    }

    /**
     * Creates the two loading helpers that other methods rely on, puts the card into its loading
     * state, and sets the title from the intent extra or a fixed default.
     */
    private void initView()
    {
        loadingHelper = new LoadingHelper(loadingView);
        refreshLoadingHelper = new LoadingHelper(refreshIv);
        loadingHelper.showState(1, true);

        showLoadingState();

        String title = getIntent().getStringExtra("title");

        // This ticket from the intent is replaced as soon as requestEcardCode succeeds, since
        // onCreate always calls it next.
        ticket = getIntent().getParcelableExtra("ticket");

        titleTv.setText(TextUtils.isEmpty(title) ? "电子社保卡" : title);
        showBarCode("dummy content");
        showQrCode("dummy content");
    }

    /**
     * Asks the server for the card code over the current session. On success it fills the card and
     * records the time for the refresh throttle; on failure it shows the error and closes the
     * screen once confirmed.
     */
    public void fetchEcardCode()
    {
        final MessageBase message = MessageBase.builder()
                .header()
                .action("ACTION_GET_ECARD_CODE")
                .body(new WrapperBody())
                .session(socketSession.getSessionKey())
                .build();

        final SocketCall.CallBuilder builder = SocketCall.builder(new ECardWrapper())
                .defaults()
                .message(message)
                .callback(new CallResultListener<ECardWrapper>()
        {
            @Override
            public void onFailure(SocketConnection connection, final MessageBase msg, int errorCode, String errorMessage)
            {
                DialogUtil.showDialog(ECardActivity.this, "提示", errorMessage, "确定", new DialogUtil.OnPositiveClickedListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(SocketConnection connection, final ECardWrapper ecardWrapper, MessageBase msg, MessageBase reply)
            {
                final ECardWrapper.ECardBody body = ecardWrapper.resolve();
                fillCardInfo(body);
                lastRefreshTime = System.currentTimeMillis();
            }
        });

        // The call is asynchronous, and its result arrives later through the callback above.
        builder.setAsync(true);
        SocketCall call = builder.build();
        call.call(socketSession);
    }

    /**
     * Sends a client-initiated refresh and redraws only the two codes from the reply. Every
     * failure path re-enables the refresh layout and hides its spinner, which onRefreshClick
     * disabled.
     */
    public void refreshEcardCode()
    {
        // The refresh controls are restored here as well, because onRefreshClick disables them
        // before calling this method.
        if (socketSession == null)
        {
            Toast.makeText(this, "请等待数据刷新完成后再进行此操作", Toast.LENGTH_SHORT).show();
            refreshLayout.setClickable(true);
            refreshLoadingHelper.hide();
            return;
        }

        final MessageBase message = MessageBase.builder()
                .header()
                .action("ACTION_REFRESH_ECARD_CODE_FROM_CLIENT")
                .body(new WrapperBody())
                .session(socketSession.getSessionKey())
                .build();

        SocketCall.CallBuilder builder = SocketCall.builder(new ECardWrapper())
                .defaults()
                .message(message)
                .callback(new CallResultListener<ECardWrapper>()
        {
            @Override
            public void onFailure(SocketConnection connection, final MessageBase msg, int errorCode, String errorMessage)
            {
                // Unlike fetchEcardCode, a failed refresh keeps the screen open; the dialog's
                // button does nothing beyond closing the dialog.
                DialogUtil.showDialog(ECardActivity.this, "提示", errorMessage, "确定", new DialogUtil.OnPositiveClickedListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });

                refreshLayout.setClickable(true);
                refreshLoadingHelper.hide();
            }

            @Override
            public void onSuccess(SocketConnection connection, final ECardWrapper ecardWrapper, MessageBase msg, MessageBase reply)
            {
                final ECardWrapper.ECardBody body = ecardWrapper.resolve();

                showBarCode(body.getEcardnum());
                showQrCode(body.getEcardnum());

                resetRefreshState();
                lastRefreshTime = System.currentTimeMillis();
            }
        });

        builder.setAsync(true);
        SocketCall call = builder.build();
        call.call(socketSession);
    }

    /**
     * Redraws the bar code at 512 by 64 pixels from content, which is the card number once data
     * arrives.
     */
    public void showBarCode(String content)
    {
        final Bitmap bar = CodeBitmapUtil.createBarCode(content, 512, 64);
        barCodeIv.setImageBitmap(bar);
    }

    /**
     * Redraws the QR code at 256 by 256 pixels from the same content as the bar code.
     */
    public void showQrCode(String content)
    {
        Bitmap qr = CodeBitmapUtil.createQrCode(content, 256, 256);
        qrCodeIv.setImageBitmap(qr);
    }

    /**
     * Builds the toolbar menu anew on each click. The password item is always present; the
     * authentication item is added only when the jiNan flavor does not match.
     */
    @OnClick(R.id.iv_toolbar_news)
    public void onPlusClick()
    {
        final List<PlusMenuItem> menuItems = new ArrayList<>();
        PlusMenuItem plusMenu = new PlusMenuItem("修改密码", R.mipmap.icon_home_e_card, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Changing the password needs a valid ticket, so the item does nothing but show a
                // toast until requestEcardCode has stored one.
                if(!isTicketValid())
                {
                    Toast.makeText(ECardActivity.this, "请等待数据刷新完成后再进行此操作", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(ECardActivity.this, ECardSetPasswordActivity.class);
                intent.putExtra("isResetPassword", true);
                // Request code 100 triggers refreshEcardCode in onActivityResult when the result
                // is OK.
                startActivityForResult(intent, 100);
            }
        });
        menuItems.add(plusMenu);

        if(!Flavor.jiNan.match())
        {
            menuItems.add(new PlusMenuItem("金融认证", R.mipmap.icon_home_e_card, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(ECardActivity.this, BindPhoneActivity.class);
                    intent.putExtra("isModify", true);
                    // Opens phone binding in modify mode under request code 104, which refetches
                    // the ticket on success only if the current one is invalid.
                    startActivityForResult(intent, 104);
                }
            }));
        }

        PopupChooser<PlusMenuItem> menuDialog = new PopupChooser<>(plusIv.getContext());
        menuDialog.setAnchor(plusIv);
        menuDialog.setWidth(DialogUtils.dp2px(128));
        menuDialog.setItems(menuItems);
        menuDialog.setGravity(Gravity.BOTTOM);
        menuDialog.setListener(new ItemClickListener<PlusMenuItem>()
        {
            @Override
            public void onItemCLick(PlusMenuItem item, int position)
            {
                // Each item carries its own click listener, which is called with the anchor view.
                item.clickListener.onClick(plusIv);
            }
        });
        menuDialog.show();
    }

    /**
     * Allows a manual refresh at most once every 30 seconds after the last successful fetch or
     * refresh. Example: last refresh 12 s ago gives an interval of 18000 ms and a wait of 18
     * seconds; at 29.5 s the 500 ms left is shown as 1 second.
     */
    @OnClick(R.id.iv_refresh)
    public void onRefreshClick()
    {
        long interval = 30 * 1000 - (System.currentTimeMillis() - lastRefreshTime);
        if (interval > 0)
        {
            Toast.makeText(this, "您刷新太过频繁，请等待" + (interval < 1000 ? 1 : interval / 1000) + "秒再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shows the refresh spinner and disables the layout so repeated taps cannot send
        // overlapping refreshes; resetRefreshState or a failure path turns it back on.
        refreshLoadingHelper.showState(2, true);
        manualRefresh = true;
        refreshLayout.setClickable(false);

        refreshEcardCode();
    }

    /**
     * Handles the results of phone binding (103), password reset (100) and bank phone modification
     * (104). Any other request code goes only to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // bind phone
            case 103:
                if(resultCode == RESULT_OK)
                {
                    requestEcardCode();
                }
                else
                {
                    dialogAlert("您没有完成手机号绑定，将不能使用本功能", new DialogUtil.OnPositiveClickedListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // For the taiAn flavor the dialog is only dismissed and the screen
                            // stays open; otherwise the screen closes.
                            if(Flavor.taiAn.match())
                            {
                                dialog.dismiss();
                            }
                            else
                            {
                                finish();
                            }
                        }
                    });
                }
                break;

            // reset e-card password
            case 100:
                if(resultCode == RESULT_OK)
                {
                    refreshEcardCode();
                }
                break;

            // modify bank phone
            case 104:
                // The ticket is requested again only when no valid ticket exists yet, which avoids
                // reconnecting a working session.
                if(resultCode == RESULT_OK && !isTicketValid())
                {
                    requestEcardCode();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, bank icons are loaded before
     * any card data can arrive, and initView creates the loading helpers before requestEcardCode
     * can lead to showCardFront.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_card);
        setTransparentStatusBar();
        ButterKnife.bind(this);
        initBankIcons();
        initView();

        requestEcardCode();
    }

    /**
     * Removes the handlers and stops the connector so pushed messages no longer reach this
     * activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        if (socketClient != null)
        {
            socketClient.removeListener(cardRefreshHandler);
            socketClient.removeListener(tradeConfirmHandler);
            socketClient.removeListener(payResultHandler);
            socketClient.removeListener(unionPayHandler);
            socketClient.stop();
        }

        if (loadingHelper != null)
        {
            loadingHelper.hide();
        }

        if (refreshLoadingHelper != null)
        {
            refreshLoadingHelper.hide();
        }

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Handles server-pushed code refreshes: it redraws both codes and the name, date and card
     * number fields, then acknowledges the message by replying to its id.
     */
    private class CardRefreshHandler extends MessageHandler
    {
        @Override
        public String getAction()
        {
            return "ACTION_REFRESH_ECARD_CODE";
        }

        @Override
        public void onMessage(SocketConnection connection, final MessageBase message)
        {
            final ECardWrapper wrapper = new ECardWrapper(message);
            final ECardWrapper.ECardBody body = wrapper.resolve();

            showQrCode(body.getEcardnum());
            showBarCode(body.getEcardnum());

            nameTv.setText(body.getXm());
            giveDateTv.setText(body.getSj());
            bankCardNoTv.setText(body.getEcardnum());
            tipTv.setText("您的二维码已刷新");

            // client notify server updating completed
            final MessageBase.MessageBuilder builder = MessageBase.builder()
                    .header()
                    .action("ACTION_REFRESH_ECARD_CODE")
                    .body(new WrapperBody())
                    .session(connection.getSessionKey());
            builder.replyTo(message.getMessageId());
            final MessageBase clickConfirmMsg = builder.build();
            SocketCall.newOneWayCall(clickConfirmMsg).call(connection);
        }
    }

    /**
     * Handles a payment confirmation request. It closes the waiting dialog and any older password
     * dialog for the same order, shows a new password dialog, and sends the user's choice back as
     * a reply to the pushed message.
     */
    private class TradeConfirmHandler extends MessageHandler
    {
        @Override
        public String getAction()
        {
            return "ACTION_ECARD_PAY_CONFIRM";
        }

        @Override
        public void onMessage(SocketConnection connection, final MessageBase message)
        {
            if (waitingFragment.isVisible())
            {
                waitingFragment.dismissAllowingStateLoss();
            }

            TradeConfirmWrapper wrapper = new TradeConfirmWrapper(message);
            final TradeConfirmWrapper.TradeConfirmBody body = wrapper.resolve();

            ConfirmPasswordFragment confirmFragment = passwordFragments.get(body.getDdh());
            // The entry is removed before the new dialog is put back under the same key below, so
            // the map holds only the newest dialog for each order.
            passwordFragments.remove(body.getDdh());
            if (confirmFragment != null && confirmFragment.isVisible())
            {
                confirmFragment.dismissAllowingStateLoss();
            }

            final ConfirmPasswordFragment dialog = new ConfirmPasswordFragment();
            dialog.setConfirmBody(body);
            dialog.setListener(new ConfirmPasswordFragment.PasswordCallback()
            {
                @Override
                public void onPasswordSubmit(String password)
                {
                    // Submitting replies with code 0, the "confirmed" text, the password and the
                    // order value, and then shows the waiting dialog until the pay result or
                    // another confirm arrives.
                    dialog.dismissAllowingStateLoss();

                    // client notify server the time user clicked positive/negative button
                    final MessageBase.MessageBuilder builder = MessageBase.builder()
                            .header()
                            .action("ACTION_ECARD_PAY_CONFIRM")
                            .body(new PayConfirmBody(0, "confirmed", password, body.getDdh()))
                            .session(connection.getSessionKey());
                    builder.replyTo(message.getMessageId());
                    final MessageBase clickConfirmMsg = builder.build();
                    SocketCall.newOneWayCall(clickConfirmMsg).call(connection);

                    waitingFragment.show(getSupportFragmentManager(), "");
                }

                @Override
                public void onCancel()
                {
                    // Cancelling replies with code 6, the "canceled" text and an empty password;
                    // the waiting dialog is not shown.
                    dialog.dismissAllowingStateLoss();

                    // client notify server the time user clicked positive/negative button
                    final MessageBase.MessageBuilder builder = MessageBase.builder()
                            .header()
                            .action("ACTION_ECARD_PAY_CONFIRM")
                            .body(new PayConfirmBody(6, "canceled", "", body.getDdh()))
                            .session(connection.getSessionKey());
                    builder.replyTo(message.getMessageId());
                    final MessageBase clickConfirmMsg = builder.build();
                    SocketCall.newOneWayCall(clickConfirmMsg).call(connection);
                }
            });

            passwordFragments.put(body.getDdh(), dialog);

            dialog.show(getSupportFragmentManager(), "ConfirmPayment");
        }
    }

    /**
     * Handles the final payment result: it closes the waiting and password dialogs for that order,
     * opens the success activity when errorcode is 0 and the failure activity otherwise, then
     * acknowledges the message.
     */
    private class PayResultHandler extends MessageHandler
    {
        @Override
        public String getAction()
        {
            return "ACTION_ECARD_PAY_RESULT";
        }

        @Override
        public void onMessage(SocketConnection connection, MessageBase message)
        {
            if (waitingFragment.isVisible())
            {
                waitingFragment.dismissAllowingStateLoss();
            }

            PayResultWrapper wrapper = new PayResultWrapper(message);
            PayResultWrapper.PayResultBody body = wrapper.resolve();

            ConfirmPasswordFragment confirmFragment = passwordFragments.get(body.getDdh());
            if (confirmFragment != null)
            {
                confirmFragment.dismissAllowingStateLoss();
                passwordFragments.remove(body.getDdh());
            }

            Intent intent;
            if (body.getErrorcode() == 0)
            {
                intent = new Intent(ECardActivity.this, ECardPaySuccessActivity.class);
            }
            else
            {
                intent = new Intent(ECardActivity.this, ECardPayFailActivity.class);
            }

            // The whole result body is handed to the result activity under the "result" key.
            intent.putExtra("result", body);
            startActivity(intent);

            // acknowledge the pay result to the server
            final MessageBase.MessageBuilder builder = MessageBase.builder()
                    .header()
                    .action("ACTION_ECARD_PAY_RESULT")
                    .body(new WrapperBody())
                    .session(connection.getSessionKey());
            builder.replyTo(message.getMessageId());
            final MessageBase clickConfirmMsg = builder.build();
            SocketCall.newOneWayCall(clickConfirmMsg).call(connection);
        }
    }

    /**
     * A toolbar menu entry whose title also serves as its chooser key and its toString text; the
     * stored click listener runs when the chooser reports the item as clicked.
     */
    private static class PlusMenuItem implements ChooserItem<Integer>
    {
        private String title;
        @DrawableRes private int iconRes;
        private View.OnClickListener clickListener;

        PlusMenuItem(String title, int iconRes, @NonNull View.OnClickListener listener)
        {
            this.title = title;
            this.iconRes = iconRes;
            this.clickListener = listener;
        }

        @Override
        public int getIcon()
        {
            return iconRes;
        }

        @Override
        public String getKey()
        {
            return title;
        }

        @Override
        public String toString()
        {
            return getKey();
        }
    }
}
