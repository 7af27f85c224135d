/*
 * Chat input bar: an edit box with emoji, attachment and send buttons, and a container below it
 * that holds the emoji panel. Typed text goes to sendListener as a TEXT attachment through
 * sendTextMessage, started by the send button or the IME send action. The attachment button starts
 * ImageResolveFragment, whose compressed image comes back through onImageCompressed. The emoji
 * panel and the soft keyboard take turns: onKeyboardShown hides the panel, and tapping the emoji
 * button while the keyboard is up only sets emojiPending, which onKeyboardHidden turns into
 * showing the panel. The child EmojiFragment calls setListener and clear2 here to insert an emoji
 * or send a delete key.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.ChatCallback;
import com.solmero.android.foxtalk.database.table.Attachments;
import com.solmero.android.foxtalk.model.Image;
import com.solmero.android.foxtalk.model.Text;
import com.solmero.android.foxtalk.util.CompressOnSubscribe;
import com.solmero.android.foxtalk.util.EmojiHelper;
import com.solmero.android.foxtalk.util.FragmentSwitcher;
import com.solmero.android.foxtalk.util.KeyboardHelper;
import com.solmero.android.foxtalk.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChatInputFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, ChatCallback, ImageResolveFragment.ResultListener,
        KeyboardHelper.KeyboardListener {
    public ImageButton emojiButton;
    public ImageButton attachmentButton;
    public ImageButton sendButton;

    /**
     * Hosts all extended option panels, including chat emoji panel or be empty while keyboard shown.
     */
    FrameLayout extendPanelContainer;

    public EditText editText;
    private EmojiFragment emojiFragment = new EmojiFragment();
    /**
     * Set when the emoji button is pressed while the keyboard is still up. The panel opens only
     * after the keyboard reports hidden, and then the flag is reset.
     */
    private boolean emojiPending;
    /**
     * Receives outgoing text and images. While it is null, sendTextMessage sends nothing and
     * leaves the typed text in place.
     */
    public MessageSendListener sendListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so keyboard show and hide callbacks reach this
        // fragment for its whole life, not only while its view exists.
        KeyboardHelper.addKeyboardListener(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardHelper.removeKeyboardListener(getActivity());
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.foxtalk_fragment_chat_input_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editText = (EditText) view.findViewById(R.id.content);
        emojiButton = (ImageButton) view.findViewById(R.id.emoji);
        emojiButton.setOnClickListener(this);
        attachmentButton = (ImageButton) view.findViewById(R.id.attachment);
        attachmentButton.setOnClickListener(this);
        sendButton = (ImageButton) view.findViewById(R.id.send);
        sendButton.setOnClickListener(this);
        extendPanelContainer = (FrameLayout) view.findViewById(R.id.extendPanelContainer);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        onTextChanged(editText.getText(), 0, 0, editText.getText().length());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Emoji picks and deletions from the panel come back through this fragment, which edits
        // editText.
        emojiFragment.listener = this;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty body
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Empty body
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emoji patterns are turned into spans on every change. Then exactly one of send or
        // attachment is shown: with length 0 only attachment shows, and with any text, even a
        // single space, only send shows.
        EmojiHelper.getInstance(getContext()).applyEmojiSpans(s);
        int length = s.length();
        sendButton.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
        attachmentButton.setVisibility(length == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == emojiButton) {
            // The keyboard is asked to hide first in both branches. If it was showing, the panel
            // waits for onKeyboardHidden through emojiPending, so panel and keyboard never
            // overlap; the button's selected state tracks whether the panel is open.
            KeyboardHelper.hideSoftInput(getContext(), v.getWindowToken());
            if (!v.isSelected()) {
                emojiButton.setSelected(true);
                if (KeyboardHelper.isKeyboardShown(getActivity()))
                    emojiPending = true;
                else
                    showEmojiPanel();
            } else {
                hideEmojiPanel();
            }
        } else if (v == attachmentButton) {
            ImageResolveFragment
                    .startImageResolve(getActivity(), this);
        } else if (v == sendButton) {
            sendTextMessage();
        }
    }

    private void showEmojiPanel() {
        FragmentSwitcher.switchFragment(getChildFragmentManager(), R.id.extendPanelContainer, emojiFragment);
    }

    private void hideEmojiPanel() {
        emojiButton.setSelected(false);
        FragmentSwitcher.detachFragments(getChildFragmentManager(), R.id.extendPanelContainer);
    }

    /**
     * Closes the panel and the keyboard together and returns whether the panel had been open, so a
     * caller can tell whether anything was closed.
     */
    public final boolean dismissEmojiPanel() {
        boolean selected = emojiButton.isSelected();
        hideEmojiPanel();
        KeyboardHelper.hideSoftInput(getActivity(), editText.getWindowToken());
        return selected;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false in every case, so the editor's default handling of the action still runs
        // after a send.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTextMessage();
        }
        return false;
    }

    @Override
    public final void onImageCompressed(CompressOnSubscribe.CompressedImageInfo info) {
        sendListener.sendImage(info);
    }

    private void sendTextMessage() {
        // Whitespace-only text counts as empty: "  " trims to "" and shows the empty-message toast
        // instead of sending. Other text is sent untrimmed, and the field is cleared only after it
        // is handed to sendListener.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            if(sendListener!=null) {
                Attachments attachments = new Attachments();
                attachments.setType("TEXT");
                attachments.setContent(editText.getText().toString());
                sendListener.sendText((Text) attachments);
                editText.getText().clear();
            }
        }else {
            ToastUtils.showToast(getActivity(), R.string.foxtalk_notification_empty_message);
        }
    }

    @Override
    public final void setListener(EmojiHelper.EmojiPattern pattern) {
        // Inserts the emoji span at the selection start. If a range is selected, the span goes in
        // before it and the selected text stays.
        int start = editText.getSelectionStart();
        editText.getEditableText().insert(start,
                EmojiHelper.getInstance(getContext()).toSpannable(pattern.text));
    }

    @Override
    public final void clear2() {
        // Sends a soft-keyboard delete key-down to the EditText, so it removes text before the
        // cursor just as a backspace press would.
        editText.dispatchKeyEvent(
                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    @Override
    public final void onKeyboardHidden() {
        if (emojiPending) {
            showEmojiPanel();
            emojiPending = false;
        }
    }

    @Override
    public final void onKeyboardShown() {
        // Showing the keyboard always closes the emoji panel and unselects the emoji button.
        hideEmojiPanel();
    }

    /**
     * Outgoing messages from this bar. onImageCompressed passes a CompressedImageInfo to
     * sendImage, so that type is used as an Image here.
     */
    public interface MessageSendListener {

        void sendImage(Image image);

        void sendText(Text info);
    }

}
