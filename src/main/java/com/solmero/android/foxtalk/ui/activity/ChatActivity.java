/*
 * Runs a customer-service chat screen. onCreate starts the DrSocket and DrEvent services and calls
 * onServiceConnected, which runs connect() only once both are bound. connect() either creates a
 * session right away or restarts DrEvent, whose onUserChanged callback then calls createSession.
 * createSession asks the REST API for an employee and chatId, then loadHistory fills the list and
 * onSessionCreated enables input. Socket packets then either change session state (operation
 * bodies) or add chat messages (message bodies). Outgoing text and images are added to the list
 * before their request finishes, and their callbacks update or mark that same entry.
 */
package com.solmero.android.foxtalk.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solmero.android.drevent.DrEvent;
import com.solmero.android.drevent.model.Attachment;
import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drevent.model.Users;
import com.solmero.android.drevent.service.EventCallback;
import com.solmero.android.drevent.socket.packet.down.OperationMessageBody;
import com.solmero.android.drevent.socket.packet.up.RegisterBody;
import com.solmero.android.drevent.util.TimeFormatter;
import com.solmero.android.drsocket.DrSocket;
import com.solmero.android.drsocket.SocketCallback;
import com.solmero.android.drsocket.SocketPacketCallback;
import com.solmero.android.drsocket.service.ServiceListener;
import com.solmero.android.drsocket.socket.packet.BodyRegistry;
import com.solmero.android.drsocket.socket.packet.Packet;
import com.solmero.android.drsocket.socket.b.PersisterRegistry;
import com.solmero.android.drsocket.util.Endpoints;
import com.solmero.android.drsocket.util.MainHandler;
import com.solmero.android.foxtalk.ChatMessageHelper;
import com.solmero.android.foxtalk.MarkFailedMapper;
import com.solmero.android.foxtalk.JustMessageMapper;
import com.solmero.android.foxtalk.ImageSendMapper;
import com.solmero.android.foxtalk.LaunchOptions;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.MessageCallback;
import com.solmero.android.foxtalk.listener.ReadStateCallback;
import com.solmero.android.foxtalk.database.table.Attachments;
import com.solmero.android.foxtalk.database.table.Conversations;
import com.solmero.android.foxtalk.database.table.Messages;
import com.solmero.android.foxtalk.model.EstimateMessage;
import com.solmero.android.foxtalk.model.Image;
import com.solmero.android.foxtalk.model.SystemMessage;
import com.solmero.android.foxtalk.model.Text;
import com.solmero.android.foxtalk.model.TransferMessage;
import com.solmero.android.foxtalk.filter.MessageBodyFilter;
import com.solmero.android.foxtalk.filter.OperationMessageFilter;
import com.solmero.android.foxtalk.socket.packet.down.MessageBody;
import com.solmero.android.foxtalk.ui.adapter.ChatMessageAdapter;
import com.solmero.android.foxtalk.ui.dialog.ConsultantDialog;
import com.solmero.android.foxtalk.ui.dialog.ExitConfirmDialog;
import com.solmero.android.foxtalk.ui.fragment.ChatInputFragment;
import com.solmero.android.foxtalk.ui.fragment.ResendMessageConfirmDialogFragment;
import com.solmero.android.foxtalk.ui.keyboard.KeyboardWatcher;
import com.solmero.android.foxtalk.ui.widget.RefreshLayout;
import com.solmero.android.foxtalk.util.MessageSendTimeoutTask;
import com.solmero.android.foxtalk.util.ToastUtils;
import com.solmero.android.foxtalk.util.UnreadMessageCountUtils;
import com.solmero.android.foxtalk.util.UserTypeHelper;
import com.solmero.android.foxtalk.util.filter.DuplicateMessageFilter;
import com.solmero.android.foxtalk.util.filter.Filter;
import com.solmero.android.foxtalk.util.task.TaskFragment;
import com.solmero.android.foxtalk.webservice.ApiClientFactory;
import com.solmero.android.foxtalk.webservice.ApiResponse;
import com.solmero.android.foxtalk.webservice.ApiService;
import com.solmero.android.foxtalk.webservice.request.CreateSessionRequest;
import com.solmero.android.foxtalk.webservice.request.EmployeeIdsRequest;
import com.solmero.android.foxtalk.webservice.request.SendMessageRequest;
import com.solmero.android.foxtalk.webservice.request.TransferRequest;
import com.solmero.android.foxtalk.webservice.response.ChatEmployeeResponse;
import com.solmero.android.foxtalk.webservice.response.EmployeeResponse;
import com.solmero.android.foxtalk.webservice.response.HistoryMessageResponse;
import com.solmero.widget.refresh.LenderRefreshLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import skin.support.app.SkinCompatActivity;

/**
 * Acts as its own listener for view clicks, service binding, adapter message actions, the input
 * fragment's send button, resend confirmation and pull-to-refresh, so most of its public methods
 * are entry points called by those collaborators.
 */
public class ChatActivity extends SkinCompatActivity implements View.OnClickListener, ServiceListener,
    MessageCallback, ReadStateCallback, ChatInputFragment.MessageSendListener, ResendMessageConfirmDialogFragment.ResendListener, LenderRefreshLayout.PullListener {

  //注册消息解析器
  static {
    // The "msg", "iq" and "regist" keys registered here are the same names connect() subscribes to
    // and onDestroy unsubscribes from. Registration runs once when the class loads, before any
    // instance exists.
    PersisterRegistry.register("msg", MessageBodyFilter.class);
    PersisterRegistry.register("iq", OperationMessageFilter.class);
    BodyRegistry.register("msg", MessageBody.class);
    BodyRegistry.register("iq", OperationMessageBody.class);
    BodyRegistry.register("regist", RegisterBody.class);
  }

  /**
   * The views below are looked up in onContentChanged, which runs inside setContentView, so they
   * are ready before onCreate starts the services.
   */
  Toolbar toolbar; //标题栏

  TextView titleView; //客服名称

  //消息列表
  RecyclerView recyclerView;

  //刷新布局
  RefreshLayout refreshLayout;

  //加载条
  LottieAnimationView progressView;

  //重连显示区
  View errorView;

  //重连按钮
  TextView reconnectButton;

  //重新创建session
  TextView recreateButton;

  //重连列表关闭按钮
  ImageButton closeButton;

  /**
   * Set through setMenuClickListener; when null, the dial menu item opens ConsultantDialog
   * instead.
   */
  protected LaunchOptions.OnMenuClickListener menuClickListener;
  /**
   * Its item list is shared with DuplicateMessageFilter and changed in place by addMessage,
   * removeUnsentMessages and the send methods.
   */
  ChatMessageAdapter adapter;
  private ApiService apiService;
  private ChatInputFragment inputFragment;
  /**
   * Checked by sendText and sendImage, which return without sending while it is false;
   * setInputEnabled keeps it in step with the input widgets.
   */
  private boolean inputEnabled = true; //是否关闭输入
  /**
   * 当前会话
   */
  Conversations conversation;
  /**
   * 聊天ID
   */
  private long chatId;
  /**
   * 当前客服
   */
  Users employee;
  /**
   * 当前用户
   */
  private Users user;
  /**
   * 启动参数
   */
  private LaunchOptions launchOptions;

  /**
   * 是否在排队中
   */
  private boolean inQueue;
  /**
   * 剪切板
   */
  private ClipboardManager clipboardManager;
  /**
   * 键盘状态监听
   */
  private KeyboardWatcher keyboardWatcher;
  /**
   * 消息过滤器列表，如过滤重复信息
   */
  List<Filter> filters = new ArrayList<>();

  /**
   * Any code that opens this screen must pass non-null options; they travel under "launch_param"
   * and are read back in onContentChanged, which throws if they are missing.
   */
  public static Intent createIntent(Context context, LaunchOptions options) {
    if (options == null) {
      throw new RuntimeException("LaunchOptions must not be null !");
    }
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("launch_param", options);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.foxtalk_activity_chat);
    // The services are started after the content view, so the adapter, views and launchOptions
    // from onContentChanged already exist when the bound callbacks reach connect().
    DrSocket.init(this);
    DrEvent.init(this);
    // Hears each service bind (onDestroy removes these), so connect() runs once both are bound.
    DrSocket.addServiceListener(this);
    DrEvent.addServiceCallback(this);
    // Shows the spinner until a socket or session callback calls setLoading(false).
    setLoading(true);
    // Called directly as well, so a connection starts at once when both services were already
    // bound before the listeners were added.
    onServiceConnected();
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    //绑定View
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    titleView = (TextView) findViewById(R.id.title);
    recyclerView = (RecyclerView) findViewById(R.id.list);
    refreshLayout = (RefreshLayout) findViewById(R.id.pull);
    progressView = (LottieAnimationView) findViewById(R.id.progress);
    errorView = findViewById(R.id.error);
    reconnectButton = (TextView) findViewById(R.id.reconnect);
    recreateButton = (TextView) findViewById(R.id.recreateSession);
    closeButton = (ImageButton) findViewById(R.id.close);
    reconnectButton.setOnClickListener(this);
    recreateButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    //监听键盘状态变化
    keyboardWatcher = new KeyboardWatcher(this);
    // Whenever the keyboard opens or closes, the list jumps to its last item so the newest message
    // stays in view.
    keyboardWatcher.listener = new KeyboardWatcher.KeyboardListener() {
      @Override
      public void onKeyboardChanged() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
      }
    };
    // Reading the options here, not in onCreate, makes them available before connect() passes them
    // to DrEvent.start.
    launchOptions = getIntent().getParcelableExtra("launch_param");
    if (launchOptions == null) {
      throw new RuntimeException("获取启动参数失败!");
    }
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // The action bar's own title is blanked; status text goes into titleView through showStatus
      // instead.
      actionBar.setTitle("");
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }
    showStatus(0, R.string.foxtalk_joining);
    clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ChatMessageAdapter(this, this, this, getSupportFragmentManager());
    // The filter receives adapter.getItems(), so history batches run through filterMessages are
    // checked against what the list holds.
    filters.add(new DuplicateMessageFilter(adapter.getItems()));
    recyclerView.setAdapter(adapter);
    apiService = ApiClientFactory.createService(this, Endpoints.getEnvironment().getBaseUrl(), ApiService.class);
    inputFragment = (ChatInputFragment) getSupportFragmentManager().findFragmentById(R.id.chatInput);
    // Sending from the input fragment calls back into sendText or sendImage here.
    inputFragment.sendListener = this;
    recyclerView.addOnScrollListener(scrollListener);
    refreshLayout.setOnRefreshListener(this);
  }

  /**
   * 更新标题状态
   *
   * @param iconRes    图标资源
   * @param messageRes 文字
   */
  public final void showStatus(int iconRes, int messageRes) {
    // Resolves the string resource and delegates to the String overload.
    showStatus(iconRes, getString(messageRes));
  }

  /**
   * 更新标题状态
   *
   * @param iconRes 图标资源
   * @param message 文字
   */
  public final void showStatus(int iconRes, String message) {
    // An iconRes of 0 leaves the title with no left drawable, which is how the connection-state
    // calls clear the icon.
    titleView.setText(message);
    titleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.foxtalk_menu_consultant, menu);
    return true;
  }

  //菜单点击事件
  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    // Each branch reports the click result through VdsAgent before returning the same boolean to
    // the framework.
    VdsAgent.onOptionsItemSelected(this, item);
    int itemId = item.getItemId();
    boolean handled = true;
    if (itemId == android.R.id.home) {
      // The home arrow goes through onBackPressed, so a customer still in the queue gets the exit
      // confirmation instead of leaving at once.
      onBackPressed();
      VdsAgent.handleClickResult(new Boolean(true));
      return true;
    }
    VdsAgent.onMenuItemClick(this, item);
    // The dial item uses the listener from setMenuClickListener when one was set; otherwise it
    // shows ConsultantDialog tagged with this class's simple name.
    if (item.getItemId() == R.id.foxtalk_menu_dial) {
      if (menuClickListener != null) {
        menuClickListener.onMenuClick(this);
        VdsAgent.handleClickResult(new Boolean(true));
      } else {
        ConsultantDialog dialogFragment = new ConsultantDialog();
        FragmentManager fragmentManager = getSupportFragmentManager();
        dialogFragment.show(fragmentManager, ChatActivity.class.getSimpleName());
        if(VdsAgent.isRightClass("com/solmero/android/foxtalk/ui/dialog/ConsultantDialog","show","(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V","android/support/v4/app/DialogFragment")) {
          VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fragmentManager, ChatActivity.class.getSimpleName());
        }
        VdsAgent.handleClickResult(new Boolean(true));
      }
    } else {
      // Items other than home and dial are reported as unhandled.
      handled = false;
      VdsAgent.handleClickResult(new Boolean(false));
    }
    VdsAgent.handleClickResult(new Boolean(handled));
    return handled;
  }

  /**
   * 移除发送状态为0的消息
   */
  private void removeUnsentMessages() {
    // Iterating with an explicit Iterator lets entries be removed in place without a
    // ConcurrentModificationException. Entries with send status 0 are dropped; addMessage sets
    // status 0 when a socket receipt matches an entry's uuid.
    if (adapter.getItems() != null) {
      for (Iterator<Message2> iterator = adapter.getItems().iterator(); iterator.hasNext(); ) {
        Message2 message = iterator.next();
        if (message.getSendStatus() == 0) {
          iterator.remove();
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the socket, event and packet callbacks that connect() registered, so the services
    // stop calling into a destroyed activity.
    DrEvent.removeServiceCallback(eventCallback);
    DrSocket.removeListener(socketCallback);
    DrSocket.unsubscribe("msg", socketPacketCallback);
    DrSocket.unsubscribe("iq", socketPacketCallback);
    DrSocket.unsubscribe("regist", socketPacketCallback);
    DrSocket.removeServiceListener(this);
    DrEvent.removeServiceListener(this);
    KeyboardWatcher keyboardWatcher = this.keyboardWatcher;
    // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), hence the version check;
    // contentView is null when the watcher never attached.
    if (keyboardWatcher.contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      keyboardWatcher.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
    }
    keyboardWatcher.listener = null;
    // Pairs with the pause in createSession, so unread counting restarts when the chat screen goes
    // away.
    UnreadMessageCountUtils.resume();
  }

  @Override
  public final void sendText(Text text) {
    // While input is disabled (no session, queueing, rating, or a lost connection) a send is
    // ignored.
    if (!inputEnabled) {
      return;
    }

    // 转换类型
    Attachments attachment = text instanceof Attachments ? (Attachments) text : Attachments.createFromAttachment(text);
    // 创建一个消息实体
    final Messages message = Messages.create(0, attachment, TimeFormatter.getServerTime(), user, employee, "NORMAL", 1, conversation);
    // 将消息添加到列表中
    adapter.addMessage(message);
    // 自动滚动到底部
    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    Text textAttachment = (Text) message.getAttachment();
    // The request chain runs inside TaskFragment; errors from sendMessage are routed to
    // MarkFailedMapper along with the message before reaching the callbacks.
    TaskFragment.start(this, ChatMessageHelper.getWebService(this)
        .sendMessage(new SendMessageRequest(message.getUuid(), chatId, textAttachment.getContent().toString(), "TEXT"))
        .flatMap(new JustMessageMapper(message)).onErrorResumeNext(new MarkFailedMapper(message)), new TaskFragment.ResultCallback<Messages>() {
      @Override
      public void onResult(Messages data) {
        // On success the list redraws and MessageSendTimeoutTask starts watching the returned
        // message against the adapter.
        adapter.listUpdater.update();
        MessageSendTimeoutTask timeoutTask = new MessageSendTimeoutTask(data, adapter);
        timeoutTask.scheduleTimeout();
      }
    }, new TaskFragment.ErrorCallback() {
      @Override
      public void onError(Throwable e) {
        // Send status 2 is the state set by both send paths whenever their request chain ends in
        // an error.
        message.setSendStatus(2);
        adapter.listUpdater.update();
        new StringBuilder("发送聊天消息失败:").append(e.getMessage());
      }
    }, false);
  }

  @Override
  public final void sendImage(Image image) {
    if (!inputEnabled) {
      return;
    }
    // Builds the entry the same way as sendText, so both kinds of message share the uuid matching
    // in addMessage.
    Attachments attachment = image instanceof Attachments ? (Attachments) image : Attachments.createFromAttachment(image);
    final Messages message = Messages.create(0, attachment, TimeFormatter.getServerTime(), user, employee, "NORMAL", 1, conversation);
    adapter.addMessage(message);
    // 自动滚动刷新
    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    Image imageAttachment = (Image) message.getAttachment();
    ApiService webService = ChatMessageHelper.getWebService(this);
    // The image file at getImagePath() is uploaded as multipart/form-data, and ImageSendMapper,
    // given the service, the message and chatId, turns the upload result into the follow-up send.
    TaskFragment.start(this, webService
        .uploadImage(RequestBody.create(MediaType.parse("multipart/form-data"), new File(imageAttachment.getImagePath())))
        .flatMap(new ImageSendMapper(webService, message, chatId)), new TaskFragment.ResultCallback<Messages>() {
      @Override
      public void onResult(Messages message) {
        // 统一更新消息列表
        adapter.listUpdater.update();
        // 开始消息超时判断
        MessageSendTimeoutTask timeoutTask = new MessageSendTimeoutTask(message, adapter);
        timeoutTask.scheduleTimeout();
      }
    }, new TaskFragment.ErrorCallback() {
      @Override
      public void onError(Throwable e) {
        // Any failure in either the upload or the follow-up send marks the entry with status 2.
        message.setSendStatus(2);
        adapter.listUpdater.update();
        new StringBuilder("发送聊天消息失败").append(e.getMessage());
      }
    }, false);
  }


  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // 优先收起输入面板
    return keyCode == KeyEvent.KEYCODE_BACK && inputFragment.dismissEmojiPanel() || super.onKeyUp(keyCode, event);
  }

  @Override
  public final void onMessageSent(Message2 message) {
    // Copy
    Attachment attachment = message.getAttachment();
    // Only text content is copied to the clipboard, but the copy toast is shown for every
    // attachment type.
    if (attachment instanceof Text) {
      Text text = (Text) attachment;
      clipboardManager.setText(text.getContent());
    }
    ToastUtils.showToast(ChatActivity.this, R.string.foxtalk_notification_message_copy_success);
  }

  @Override
  public final void onMessageReceived(Message2 message) {
    // 是否可以重发
    Attachment attachment = message.getAttachment();
    String type = attachment.getType();
    boolean resendable;
    // The condition holds exactly when the type is "IMG". Such a message is offered for resending
    // only if its local file path is non-empty and the file still exists; every other type is
    // always offered.
    if (!"TEXT".equals(type) && "IMG".equals(type)) {
      String imagePath = ((Image) attachment).getImagePath();
      // 本地图片文件不存在的话就不给重发
      resendable = !TextUtils.isEmpty(imagePath) && new File(imagePath).exists();
    } else {
      resendable = true;
    }
    if (resendable) {
      // The dialog calls back onResend on this activity when the user confirms.
      new ResendMessageConfirmDialogFragment().showResendConfirm(getSupportFragmentManager(), message, this);
    }
  }

  //当前是否在最后
  private boolean isAtBottom() {
    // Takes the last laid-out child, not the last adapter item. Example: with 20 items, it is at
    // the bottom when that child is at adapter position 19 and its bottom equals the list height,
    // say 1200 px. An empty list has no child and returns false.
    View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
    if (childAt == null) {
      return false;
    }
    return recyclerView.getChildAdapterPosition(childAt) == adapter.getItemCount() - 1 &&
        childAt.getBottom() == recyclerView.getHeight();
  }

  //列表滚动监听
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      // A negative dy means the user scrolled toward older messages, which closes the emoji panel.
      if (dy < 0) {
        //放下输入框表情
        if (inputFragment != null) {
          inputFragment.dismissEmojiPanel();
        }
      }
    }
  };

  public final void setInputEnabled(boolean enabled) {
    inputEnabled = enabled;
    // Pull-to-refresh is switched together with the input widgets, so history paging is also
    // blocked while input is off.
    refreshLayout.setRefreshable(enabled);
    ChatInputFragment inputFragment = this.inputFragment;
    // Requires the input fragment's views, so this must not run before onContentChanged has set
    // inputFragment.
    inputFragment.editText.setEnabled(enabled);
    inputFragment.emojiButton.setEnabled(enabled);
    inputFragment.sendButton.setEnabled(enabled);
  }

  /**
   * 设置加载中字段
   *
   * @param loading 是否显示加载中
   */
  public final void setLoading(final boolean loading) {
    // Posted through MainHandler.handler rather than applied directly, so the spinner changes on
    // that handler's looper whichever thread calls this.
    MainHandler.handler.post(new Runnable() {
      @Override
      public void run() {
        progressView.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
        if (loading) {
          progressView.playAnimation();
        } else {
          progressView.cancelAnimation();
        }
      }
    });
  }

  @Override
  public final void onResend(Message2 message) {
    // The failed message makes way for the one sent anew. Attachment types other than TEXT and IMG
    // are removed but never sent.
    adapter.removeItem(message);
    switch (message.getAttachment().getType()) {
      case "TEXT":
        sendText((Text) message.getAttachment());
        break;
      case "IMG":
        sendImage((Image) message.getAttachment());
        break;
      default:
        break;
    }
  }

  /**
   * 创建会话
   */
  private void createSession() {
    // 创建会话期间暂停未读消息计数
    UnreadMessageCountUtils.pause();

    // The request combines launch options, the DrEvent session id and the device's Settings.Secure
    // android_id.
    CreateSessionRequest request = new CreateSessionRequest(launchOptions.getGroupId(),
        launchOptions.getPageName(), launchOptions.getAppName(), launchOptions.getModelName(),
        DrEvent.getSessionId(), launchOptions.getModuleId(), Settings.Secure.getString(getContentResolver(), "android_id"));
    TaskFragment.start(this, apiService.createChat(request),
        new TaskFragment.ResultCallback<ApiResponse<ChatEmployeeResponse>>() {
          @Override
          public void onResult(ApiResponse<ChatEmployeeResponse> result) {
            // Code 0 builds the employee from the response, takes imChatId as chatId, and maps
            // "CUSTOMER_MANAGER" to "MANAGER" and anything else to "EMPLOYEE"; updateStatus later
            // tests for "MANAGER".
            if (result.code == 0) {
              employee = new Users();
              employee.setNickname(result.data.employeeName);
              employee.setId(result.data.imEmployeeId);
              chatId = result.data.imChatId;
              if ("CUSTOMER_MANAGER".equals(result.data.employeeType)) {
                employee.setType("MANAGER");
              } else {
                employee.setType("EMPLOYEE");
              }
              employee.setOnline(result.data.serviceManagerOnline);
              // Passing true makes loadHistory finish with onSessionCreated, which enables input
              // and stops the spinner.
              loadHistory(true);
            } else {
              new StringBuilder("创建会话出错:").append(result.code).append(", message:").append(result.message);
              // 排队中
              if (result.code == 20) {
                inQueue = true;
                showStatus(0, getString(R.string.foxtalk_service_in_queue, result.data.remainingWaitNum));
                addMessage(new SystemMessage(0, user, result.message, -1L));
              } else if (result.code == 21) {
                showStatus(R.drawable.foxtalk_ic_status_offline, R.string.foxtalk_employee_in_rest);
              } else if (result.code == 22) {
                showStatus(R.drawable.foxtalk_ic_status_busy, R.string.foxtalk_employee_is_busy);
              }

              addMessage(new SystemMessage(0, user, result.message, -1L));
              setInputEnabled(false);
              setLoading(false);

              // 报错了但可能存在聊天记录
              if (result.data != null && 0 != result.data.lastImChatId) {
                chatId = result.data.lastImChatId;

                loadHistory(false);
              }
            }
          }
        }, new TaskFragment.ErrorCallback() {
          @Override
          public void onError(Throwable e) {
            // A failed request shows the error bar with only the reconnect button.
            errorView.setVisibility(View.VISIBLE);
            reconnectButton.setVisibility(View.VISIBLE);
            recreateButton.setVisibility(View.GONE);
            setLoading(false);
            setInputEnabled(false);
          }
        }, false);
  }

  /**
   * 加载历史信息
   *
   * @param newSession 是否为新的会话
   */
  private void loadHistory(final boolean newSession) {
    // The history response goes through ChatMessageHelper's transformer before the callbacks, so
    // the callbacks receive the transformed result.
    TaskFragment.start(this, ChatMessageHelper.getWebService(this).getCustomerMessages().flatMap(ChatMessageHelper.createMessageTransformer(this)), new TaskFragment.ResultCallback<ApiResponse<HistoryMessageResponse>>() {
      @Override
      public void onResult(ApiResponse<HistoryMessageResponse> result) {
        if (result.code != 0) {
          new StringBuilder("加载历史聊天记录出错:").append(result.code).append(", message:").append(result.message);
        } else {
          HistoryMessageResponse history = result.data;
          if (history != null) {
            // New history passes through filterMessages before reaching the adapter.
            adapter.addItems(filterMessages(history.messages));
          }
          if (history != null && history.messages != null && history.messages.size() > 0) {
            //按第一条消息的时间上报已读
            ackReadUntil(history.messages.get(0).getSendTime());
          }
        }

        // For a new session both callbacks end in onSessionCreated, so input is enabled even when
        // history failed to load.
        if (newSession) {
          onSessionCreated();
        }
      }
    }, new TaskFragment.ErrorCallback() {
      @Override
      public void onError(Throwable e) {
        // The error path also calls onSessionCreated() only for a new session.
        if (newSession) {
          onSessionCreated();
        }
      }
    }, false);
  }

  /**
   * 会话创建完成后刷新界面
   */
  private void onSessionCreated() {
    // Stops any refresh spinner, then refreshes the title from the employee that createSession
    // set.
    refreshLayout.stopRefreshing();

    new StringBuilder("创建会话成功，当前客服:").append(employee.getNickname());
    updateStatus();
    setInputEnabled(true);

    // 滚动到底部
    adapter.listUpdater.update();
    // The list is redrawn first so the scroll target counts the history just added.
    recyclerView.scrollToPosition(adapter.getItemCount() - 1);

    setLoading(false);

    int count = adapter.getItemCount();
    // An empty list sends no read acknowledgement.
    if (count > 0) {
      ackReadUntil(adapter.getItem(count - 1).getSendTime());
    }
  }

  /**
   * 依次经过所有过滤器
   */
  private Collection filterMessages(Collection messages) {
    // Each filter receives the previous filter's output; with the single DuplicateMessageFilter
    // added in onContentChanged, one pass runs.
    for (Filter filter : filters) {
      messages = filter.filter(messages);
    }
    return messages;
  }

  final void updateStatus() {
    // The offline icon shows only for a non-null employee who is offline and of type "MANAGER"; a
    // null employee and every other case get the online default. After a transfer or new session,
    // employees are set online, so the online status shows.
    if (employee != null && !employee.isOnline() && "MANAGER".equals(employee.getType())) {
      showStatus(R.drawable.foxtalk_ic_status_offline, R.string.foxtalk_employee_in_rest);
    } else {
      showStatus(R.drawable.foxtalk_ic_status_online, R.string.foxtalk_title_default);
    }
  }


  private void ackReadUntil(long readUntil) {
    // Acknowledges reads up to readUntil in the current chatId; on success the unread count is
    // reset, and a failure has no handler.
    TaskFragment.start(this, apiService.ackMessages(readUntil, chatId), new TaskFragment.ResultCallback() {
      @Override
      public void onResult(Object callback) {
        UnreadMessageCountUtils.reset();
      }
    }, null, false);
  }

  private void addMessage(Message2 message) {
    if (message == null) {
      return;
    }
    // Measured before the list changes, since inserting an item can move the last child and make
    // the check false.
    boolean atBottom = isAtBottom();
    String uuid = message.getUuid();
    List<Message2> items = adapter.getItems();
    // Without a uuid the message is added when the list does not contain it or its messageId is 0,
    // then the list is re-sorted.
    if (TextUtils.isEmpty(uuid)) {
      if (!items.contains(message) || 0L == message.getMessageId()) {
        adapter.addMessage(message);
        adapter.sortItems();
      }
      if (atBottom) {
        // Scrolling to getItemCount(), one past the last index, only happens if the list was at
        // the bottom before the insert.
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
      }
      return;
    }
    // 已发送的消息收到回执时更新状态
    int count = adapter.getItemCount();
    // A uuid that matches an existing entry is a receipt for a message sent here: the entry takes
    // the server id and send time, goes to status 0, and the list is re-sorted and redrawn without
    // adding a second row.
    for (int i = 0; i < count; i++) {
      if (uuid.equals(items.get(i).getUuid())) {
        Message2 existing = items.get(i);
        existing.setMessageId(message.getMessageId());
        existing.setSendStatus(0);
        existing.setSendTime(message.getSendTime());
        adapter.sortItems();
        adapter.listUpdater.update();
        return;
      }
    }
    // A uuid not found in the list means a new message, appended and sorted like the uuid-less
    // case.
    adapter.addMessage(message);
    adapter.sortItems();
    if (atBottom) {
      recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }
  }

  @Override
  public void onBackPressed() {
    // While queueing, leaving is routed through ExitConfirmDialog instead of finishing at once.
    if (!inQueue) {
      super.onBackPressed();
    } else {
      ExitConfirmDialog dialogFragment = new ExitConfirmDialog();
      FragmentManager fragmentManager = getSupportFragmentManager();
      dialogFragment.show(fragmentManager, ChatActivity.class.getSimpleName());
      if(VdsAgent.isRightClass("com/solmero/android/foxtalk/ui/dialog/ExitConfirmDialog","show","(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V","android/support/v4/app/DialogFragment")) {
        VdsAgent.showDialogFragment((DialogFragment) dialogFragment, fragmentManager, ChatActivity.class.getSimpleName());
      }
    }
  }

  private SocketCallback.Stub socketCallback = new SocketCallback.Stub() {

    @Override
    public void onConnected() throws RemoteException {
      // A connected socket hides the error bar and its buttons, stops the spinner and re-enables
      // input.
      errorView.setVisibility(View.GONE);
      reconnectButton.setVisibility(View.GONE);
      recreateButton.setVisibility(View.GONE);
      setLoading(false);
      setInputEnabled(true);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) throws RemoteException {
      // This callback always shows the disconnected title and error bar with the reconnect button,
      // and disables input.
      showStatus(0, R.string.foxtalk_notification_disconnected);
      errorView.setVisibility(View.VISIBLE);
      reconnectButton.setVisibility(View.VISIBLE);
      recreateButton.setVisibility(View.GONE);
      setLoading(false);
      setInputEnabled(false);
    }

    @Override
    public void onDisconnected() throws RemoteException {
      // During a disconnect the spinner keeps running and the title reads reconnecting, without
      // showing the error bar.
      setInputEnabled(false);
      setLoading(true);
      showStatus(0, R.string.foxtalk_notification_reconnecting);
    }

    @Override
    public void onError(int code, String message) throws RemoteException {
      showStatus(0, R.string.foxtalk_notification_connect_error);
      errorView.setVisibility(View.VISIBLE);
      reconnectButton.setVisibility(View.VISIBLE);
      recreateButton.setVisibility(View.GONE);
      setLoading(false);
      setInputEnabled(false);
    }
  };

  private EventCallback.EventCallbackStub eventCallback = new EventCallback.EventCallbackStub() {

    @Override
    public void onUserChanged(Users newUser) throws RemoteException {
      // A new user from DrEvent becomes the sender for outgoing messages and the adapter's current
      // user id, and a fresh session is created; this is the path connect() takes when the
      // services were not ready.
      ChatActivity.this.user = newUser;
      adapter.setCurrentUserId(newUser.getId());
      errorView.setVisibility(View.GONE);
      reconnectButton.setVisibility(View.GONE);
      recreateButton.setVisibility(View.GONE);
      setLoading(false);
      setInputEnabled(true);
      createSession();
    }

    @Override
    public void onMessage(String message) throws RemoteException {
      // A message from the event service is shown as a connection error, with the reconnect button
      // and input disabled.
      showStatus(0, R.string.foxtalk_notification_connect_error);
      errorView.setVisibility(View.VISIBLE);
      reconnectButton.setVisibility(View.VISIBLE);
      recreateButton.setVisibility(View.GONE);
      setLoading(false);
      setInputEnabled(false);
    }
  };

  private SocketPacketCallback.Stub socketPacketCallback = new SocketPacketCallback.Stub() {

    @Override
    public void onPacketAcked(Packet packet) throws RemoteException {
    }

    @Override
    public void onPacketReceived(Packet packet) throws RemoteException {
      // 收取消息
      if (packet.getBody() instanceof OperationMessageBody) {
        OperationMessageBody body = (OperationMessageBody) packet.getBody();
        Map<String, String> data = body.getData();
        switch (body.getType()) {
          case "CUSTOMER_EVALUATE": {
            // The rating request is added as a message with the current chatId, input is locked,
            // and RateActivity opens for a result with request code 4096.
            EstimateMessage estimateMessage = new EstimateMessage(user, body.getSendTime(), getString(R.string.foxtalk_estimate_employee), body.getMessageId());
            estimateMessage.setChatId(chatId);
            addMessage(estimateMessage);
            setInputEnabled(false);
            startActivityForResult(RateActivity.createIntent(ChatActivity.this, estimateMessage.getChatId()), 4096);
            break;
          }
          case "REQUEST_TRANSFER_SESSION": {
            // Bottom state is taken before the transfer message is added so the extra scroll
            // matches where the user was.
            final boolean atBottom = isAtBottom();
            TransferMessage transferMessage = new TransferMessage(user, body.getSendTime(), getString(R.string.foxtalk_waiter_busy_need_transfer), body.getMessageId());
            transferMessage.setChatId(chatId);
            addMessage(transferMessage);
            if (atBottom) {
              recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
            break;
          }
          case "EMPLOYEE_TERMINATE":
          case "CUSTOMER_NO_RESPONSE_TERMINATE":
          case "EMPLOYEE_NO_RESPONSE_TERMINATE":
            // All three termination types end the chat: the server text is added, and the error
            // bar offers recreate instead of reconnect.
            addMessage(new SystemMessage(body.getChatId(), user, body.getSendTime(), body.getContent(), body.getMessageId()));
            errorView.setVisibility(View.VISIBLE);
            recreateButton.setVisibility(View.VISIBLE);
            reconnectButton.setVisibility(View.GONE);
            setLoading(false);
            setInputEnabled(false);
            break;
          case "CUSTOMER_WAIT_INFO":
            inQueue = true;
            if (data != null) {
              // 已经在排队中
              int position = Integer.parseInt(data.get("remainingWaitNum"));
              setTitle(getString(R.string.foxtalk_service_in_queue, position));
            }
            break;
          case "SYSTEM_NOTIFY_MSG":
            addMessage(new SystemMessage(body.getChatId(), user, body.getSendTime(), body.getContent(), body.getMessageId()));
            break;
          case "TRANSFER_SESSION": {
            addMessage(new SystemMessage(body.getChatId(), user, body.getSendTime(), body.getContent(), body.getMessageId()));
            Map<String, String> extraData = body.getExtraData();
            // The employee is replaced with a new Users; without data its id and nickname keep
            // their defaults, and without extraData its type is unset, so updateStatus shows the
            // online default.
            employee = new Users();
            if (data != null) {
              employee.setId(Long.parseLong(data.get("assignee")));
              employee.setNickname(data.get("assigneeName"));
            }
            if (extraData != null) {
              employee.setType(extraData.get("employeeType"));
            }
            employee.setOnline(true);
            updateStatus();
            break;
          }
          case "NEW_SESSION":
            if (data != null) {
              // A new session switches chatId, ends queueing and sets the employee from data and
              // extraData; without data the packet is ignored.
              chatId = Long.parseLong(data.get("chatId"));
              inQueue = false;
              Map<String, String> extraData = body.getExtraData();
              employee = new Users();
              if (extraData != null) {
                employee.setType(extraData.get("employeeType"));
              }
              employee.setId(Long.parseLong(data.get("assignee")));
              employee.setNickname(data.get("assigneeName"));
              employee.setOnline(true);
              updateStatus();
              setTitle(R.string.foxtalk_title_default);
              setInputEnabled(true);
              setLoading(false);
            }
            break;
          default:
            break;
        }
      } else if (packet.getBody() instanceof MessageBody) {
        final MessageBody messageBody = (MessageBody) packet.getBody();
        // Looks up the sender's employee record before showing the message so UserTypeHelper can
        // set the sender's type from the first result.
        TaskFragment.start(ChatActivity.this, apiService.getEmployees(new EmployeeIdsRequest(Collections.singleton(messageBody.getFrom().getId()))), new TaskFragment.ResultCallback<ApiResponse<List<EmployeeResponse>>>() {
          @Override
          public void onResult(ApiResponse<List<EmployeeResponse>> data) {
            if (data.data != null) {
              if (data.data != null && !data.data.isEmpty()) {
                EmployeeResponse employee = data.data.get(0);
                UserTypeHelper.applyUserType(employee, messageBody.getFrom());
              }
            }
            addMessage(messageBody);
            //自己发送的消息不改变已读未读状态
            long loginUserId = user == null ? messageBody.getFrom().getId() : user.getId();
            if (messageBody.getFrom().getId() != loginUserId) {
              ackReadUntil(messageBody.getSendTime());
            }
          }
        }, new TaskFragment.ErrorCallback() {
          @Override
          public void onError(Throwable e) {
            // If the lookup fails the message is still shown and acknowledged the same way, just
            // without the type update.
            addMessage(messageBody);
            long loginUserId = user == null ? messageBody.getFrom().getId() : user.getId();
            if (messageBody.getFrom().getId() != loginUserId) {
              ackReadUntil(messageBody.getSendTime());
            }
          }
        }, false);
      }
    }
  };

  public final void setMenuClickListener(LaunchOptions.OnMenuClickListener menuClickListener) {
    this.menuClickListener = menuClickListener;
  }


  @Override
  public void onServiceConnected() {
    // Runs on every bind notification and from onCreate; connect() runs only once both services
    // report ready.
    if (DrEvent.isServiceAlive() && DrSocket.isServiceBound()) {
      connect();
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Reconnect and recreate do the same steps: hide the error bar, show the spinner, drop
    // status-0 entries and run connect() again.
    if (v.getId() == R.id.reconnect) {
      errorView.setVisibility(View.GONE);
      setLoading(true);
      removeUnsentMessages();
      connect();
    } else if (v.getId() == R.id.recreateSession) {
      errorView.setVisibility(View.GONE);
      setLoading(true);
      removeUnsentMessages();
      connect();
    } else if (v.getId() == R.id.close) {
      // Close only hides the error bar and stops the spinner, leaving input disabled.
      errorView.setVisibility(View.GONE);
      setLoading(false);
    }
  }

  //创建session
  private void connect() {
    // Callbacks are registered before the session starts so no connection or packet event is
    // missed; onDestroy removes the same objects.
    DrSocket.addListener(socketCallback);
    DrEvent.addServiceCallback(eventCallback);
    DrSocket.subscribe("msg", socketPacketCallback);
    DrSocket.subscribe("iq", socketPacketCallback);
    DrSocket.subscribe("regist", socketPacketCallback);
    setInputEnabled(false);
    // With a logged-in DrEvent and a ready socket, the session starts at once with the current
    // user; otherwise DrEvent is restarted with the launch options and onUserChanged continues the
    // flow.
    if (DrEvent.isLoggedIn() && DrSocket.isReady()) {
      user = DrEvent.getUser();
      adapter.setCurrentUserId(user.getId());
      createSession();
    } else {
      DrEvent.stop();
      DrEvent.start(launchOptions);
    }
  }

  @Override
  public final void onAllRead() {
    // Without an employee there is no chat to transfer, so nothing happens.
    if (employee != null) {
      TransferRequest request = new TransferRequest();
      request.setChatId(chatId);
      request.setToImEmployeeId(-1L);
      request.setFromImEmployeeId(employee.getId());
      // A successful transfer response is ignored; a failure adds a system message in the current
      // chat with messageId 0.
      TaskFragment.start(this, apiService.transferChat(request), new TaskFragment.ResultCallback<ApiResponse<Object>>() {
        @Override
        public void onResult(ApiResponse<Object> data) {
          //do nothing
        }
      }, new TaskFragment.ErrorCallback() {
        @Override
        public void onError(Throwable e) {
          SystemMessage message = new SystemMessage(chatId, user, getString(R.string.foxtalk_transfer_failed), 0L);
          addMessage(message);
        }
      }, true);
    }
  }

  @Override
  public final void onReadUntil(long readTime) {
    // Opens RateActivity, passing the read time as its argument.
    startActivity(RateActivity.createIntent(ChatActivity.this, readTime));
  }

  @Override
  public final void onRefresh(boolean refresh) {
    // Pages older history from the send time of the first list item, or from 0 when the list is
    // empty, 10 messages at a time. Example: a first item sent at 1000 requests the page before
    // 1000.
    long lastSendTime = adapter.getItemCount() == 0 ? 0 : adapter.getItem(0).getSendTime();
    TaskFragment.start(ChatActivity.this,
        ChatMessageHelper.getWebService(this).getCustomerMessagesPage(lastSendTime, 10).flatMap(ChatMessageHelper.createMessageTransformer(this)),
        new TaskFragment.ResultCallback<ApiResponse<HistoryMessageResponse>>() {
          @Override
          public void onResult(ApiResponse<HistoryMessageResponse> data) {
            if (data.data != null) {
              // The page goes through filterMessages, and the spinner is stopped in both callbacks
              // so it cannot stay on after a failure.
              adapter.addItems(filterMessages(data.data.messages));
            }
            refreshLayout.stopRefreshing();
          }
        }, new TaskFragment.ErrorCallback() {
          @Override
          public void onError(Throwable e) {
            refreshLayout.stopRefreshing();
          }
        }, false);
  }

  @Override
  public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
    // Always reports nothing more to load, so older messages come only through pull-down refresh
    // in onRefresh.
    return false;
  }
}
