/*
 * Shows a bottom comment box that opens the soft keyboard when created and lets the user switch
 * between the keyboard and an emoji panel of the same height. The hint arrives through
 * getInstance's arguments, and onCreate reads it before initView applies it. On the first keyboard
 * show, the keyboard height plus the input bar's measured height is stored app-wide and the emoji
 * FaceFragment is added below the bar. Emoji picks and deletes come back through the
 * OnEmojiClickListener methods. Sending, tapping the background or letting the keyboard close by
 * itself all end in onBackPressed, which calls onClose and removes the fragment.
 */
package com.telvoro.fitness.ui.fragment.util;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.base.BaseFragment;
import com.telvoro.fitness.util.Common;
import com.telvoro.fitness.util.KeyBoardUtils;
import com.telvoro.fitness.util.SoftKeyBoardListener;
import com.telvoro.fitness.view.emoji.Emoji;
import com.telvoro.fitness.view.emoji.FaceFragment;
import com.hjq.toast.ToastUtils;

/**
 * 描述: 评论输入
 **/

public class CommentInputFragment extends BaseFragment implements FaceFragment.OnEmojiClickListener {

    @BindView(R.id.comment_input_input)
    EditText comment_input_input;
    @BindView(R.id.comment_input_list)
    FrameLayout comment_input_list;
    Unbinder unbinder;
    @BindView(R.id.comment_input_input_layout)
    LinearLayout comment_input_input_layout;
    /**
     * True until the first keyboardShow; it gates the one-time height save and the emoji panel
     * setup.
     */
    private boolean isFirst = true;
    /**
     * Set by the emoji button so that the keyboard hide it causes is not taken as a request to
     * close the input; keyBoardHide clears it again.
     */
    private boolean isHand = false;
    private String[] emojiList = {"😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍", "😘", "😗", "😙",
            "😚", "☺", "😇", "😐", "😑", "😶", "😏", "😣", "😥", "😮", "😯", "😪", "😫", "😴", "😌", "😛", "😜", "😝",
            "😒", "😓", "😔", "😕", "😲", "😷", "😖", "😞", "😟", "😤", "😢", "😭", "😦", "😧", "😨", "😬", "😰", "😱",
            "😳", "😵", "😡", "😠"};
    /**
     * Natural height of the input bar, added to the keyboard height when that height is saved.
     */
    private int bgHeight = 0;
    private String hintString;
    private OnCommentInputFragmentListener onCommentInputFragmentListener;
    /**
     * Whether the emoji button last opened (true) or closed the keyboard; it starts as true
     * because initView opens the keyboard.
     */
    private boolean isOpen = true;

    /**
     * The hint goes into the arguments so it is restored with the fragment; onCreate reads it back
     * under the same key.
     */
    public static CommentInputFragment getInstance(String hintString) {
        CommentInputFragment fragment = new CommentInputFragment();
        Bundle bundle = new Bundle();
        bundle.putString("HintString", hintString);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // An empty hint is used when the key is missing.
            hintString = bundle.getString("HintString", "");
        }
    }

    /**
     * Must be set before the keyboard first shows and before any send, close or back, because
     * those paths call the listener without a null check.
     */
    public void setOnCommentInputFragmentListener(OnCommentInputFragmentListener onCommentInputFragmentListener) {
        this.onCommentInputFragmentListener = onCommentInputFragmentListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_input, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // UNSPECIFIED specs of size 0 let the bar report its natural height before any layout
        // pass, so bgHeight is known when the first keyboard event arrives.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        comment_input_input_layout.measure(width, height);
        bgHeight = comment_input_input_layout.getMeasuredHeight();

        comment_input_input.setHint(hintString);

        // 开启键盘
        KeyBoardUtils.openKeybord(comment_input_input, getActivity());

        //获取键盘高度监听
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (isFirst) {// 第一次弹出时获取高度
                    //获取键盘高度并保存
                    if (MyApplication.getInstance().getKeyHeight() == 0) {
                        // The saved value covers the bar plus the keyboard, e.g. a 120 px bar over
                        // an 800 px keyboard stores 920. onSetHeight fires only while no height
                        // has been stored yet; later first shows just overwrite the value.
                        MyApplication.getInstance().setKeyHeight(bgHeight + height);
                        onCommentInputFragmentListener.onSetHeight();
                    } else {
                        MyApplication.getInstance().setKeyHeight(bgHeight + height);
                    }
                    // The emoji area gets exactly the keyboard height, so swapping the keyboard
                    // for the emoji panel leaves the bar where it was.
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                    comment_input_list.setLayoutParams(layoutParams);

                    FaceFragment fragment = FaceFragment.Instance();
                    fragment.setListener(CommentInputFragment.this);
                    // This runs once, so only one FaceFragment is ever added to
                    // comment_input_list. As a child of this fragment it goes when the input
                    // closes.
                    getChildFragmentManager().beginTransaction().add(R.id.comment_input_list, fragment).commit();
                }
                //延时获取焦点
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on every show, 300 ms after it, to give focus back to the input
                        // once the keyboard has settled.
                        comment_input_input.requestFocus();
                    }
                }, 300);
                isFirst = false;
            }

            @Override
            public void keyBoardHide(int height) {
                if (isHand) {// 手动点击表情列表按钮关闭键盘
                    isHand = false;
                } else {
                    // Any other hide, such as the user dismissing the keyboard, closes the whole
                    // input.
                    onBackPressed();
                }
            }
        });
    }

    @OnClick({R.id.comment_input_bg, R.id.comment_input_emoji, R.id.comment_input_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_input_bg:// 返回
                onBackPressed();
                break;
            case R.id.comment_input_emoji:// 切换表情
                // The flag is set before the toggle so that a hide triggered by it is absorbed in
                // keyBoardHide.
                isHand = true;
                if (isOpen) {// 如果打开则关闭
                    KeyBoardUtils.closeKeybord(comment_input_input, getActivity());
                    isOpen = false;
                } else {// 如果关闭则打开
                    KeyBoardUtils.openKeybord(comment_input_input, getActivity());
                    isOpen = true;
                }
                break;
            case R.id.comment_input_send:// 发送
                // A blank or whitespace-only entry only shows a toast and keeps the input open;
                // otherwise the untrimmed text is sent and the input closes.
                if (Common.isEmpty(comment_input_input.getText().toString().trim())) {
                    ToastUtils.show("请输入沟通内容");
                    return;
                }
                onCommentInputFragmentListener.onComment(comment_input_input.getText().toString());
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Any exception in the close steps is printed and ignored; the method returns true either
        // way, so the back event always counts as handled.
        try {
            KeyBoardUtils.closeKeybord(comment_input_input, getActivity());
            onCommentInputFragmentListener.onClose();
            getFragmentManager().beginTransaction().setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out).remove(this).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onEmojiDelete() {
        // Deletes from the end of the text, not at the cursor. A trailing ']' with a '[' before it
        // removes the whole bracketed token, e.g. "hi[ab]" becomes "hi"; otherwise one DEL key
        // press is simulated on the field.
        String text = comment_input_input.getText().toString();
        // There is nothing to delete in empty text.
        if (text.isEmpty()) {
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            // A ']' with no '[' anywhere in the text is treated as an ordinary character.
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                comment_input_input.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                Common.displayEditText(comment_input_input);
                return;
            }
            comment_input_input.getText().delete(index, text.length());
            Common.displayEditText(comment_input_input);
            return;
        }
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        comment_input_input.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        Common.displayEditText(comment_input_input);

    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        // A null emoji inserts nothing, but the field is still refreshed.
        if (emoji != null) {
            // getSelectionStart is -1 when the field has no cursor, so the emoji then goes at the
            // end; otherwise it is inserted at the cursor.
            int index = comment_input_input.getSelectionStart();
            Editable editable = comment_input_input.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
        Common.displayEditText(comment_input_input);
    }

    /**
     * Callbacks to the host: onSetHeight after the first keyboard height is saved, onComment with
     * the sent text, and onClose whenever the input closes.
     */
    public interface OnCommentInputFragmentListener {
        void onSetHeight();

        void onComment(String content);

        void onClose();
    }
}
