/*
 * The constructor inflates the input bar layout into this view and sends clicks on the face and
 * multimedia buttons to onClick. The container funcLayout holds both the emoticon pager and the
 * optional function view. toggleFunc shows one of the two, hides the other, hides the soft
 * keyboard and reports the panel height. closeFunc hides the container and reports the close. The
 * panel closes when the text box is touched, when the visible content's button is tapped again, or
 * when reset is called. The multimedia button does nothing until addFuncView has supplied a view.
 */
package com.wellenor.functionim.utils.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.functionim.R;
import com.wellenor.functionim.utils.keyboard.adpater.PageSetAdapter;

/**
 * Chat input bar: a text box with a send button, and a panel below it that shows either the
 * emoticon pages or the function view added with addFuncView.
 */
public class EmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {

    /**
     * Notified each time the panel opens, with funcLayout's getHeight value, and each time
     * closeFunc runs.
     */
    public interface OnFuncChangeListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    private EditText etChat;
    private View btnSend;
    private View btnFace;
    private View btnMultimedia;
    private TextView tvBan;
    private ViewGroup funcLayout;
    private ViewPager emoticonPager;
    private View funcView;
    private OnFuncChangeListener funcChangeListener;

    public EmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_emoticons_keyboard, this);
        etChat = findViewById(R.id.et_chat);
        btnSend = findViewById(R.id.btn_send);
        btnFace = findViewById(R.id.btn_face);
        btnMultimedia = findViewById(R.id.btn_multimedia);
        tvBan = findViewById(R.id.tv_ban);
        funcLayout = findViewById(R.id.ly_kvml);
        emoticonPager = findViewById(R.id.view_epv);
        // The panel starts closed.
        funcLayout.setVisibility(GONE);
        // The pager is hidden too, so whichever button first opens the panel decides what it
        // shows.
        emoticonPager.setVisibility(GONE);

        btnFace.setOnClickListener(this);
        btnMultimedia.setOnClickListener(this);
        // Touching the text box brings up the soft keyboard, so the panel closes.
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked, so one touch gesture closes the panel at most once.
                if (event.getAction() == MotionEvent.ACTION_DOWN && isFuncShowing()) {
                    closeFunc();
                }
                // Returning false lets the EditText still handle the touch, so it can take focus.
                return false;
            }
        });
    }

    public EditText getEtChat() {
        return etChat;
    }

    public View getBtnSend() {
        return btnSend;
    }

    /**
     * Supplies the pages of the emoticon pager that the face button shows.
     */
    public void setAdapter(PageSetAdapter adapter) {
        emoticonPager.setAdapter(adapter);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.funcChangeListener = listener;
    }

    public void addFuncView(View view) {
        funcView = view;
        // Hidden when added; only toggleFunc makes it visible.
        funcView.setVisibility(GONE);
        funcLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (v == btnFace) {
            toggleFunc(emoticonPager);
        } else if (v == btnMultimedia && funcView != null) {
            toggleFunc(funcView);
        }
    }

    // The same button again closes the panel; the other one switches its content.
    private void toggleFunc(View content) {
        // reset is used rather than closeFunc, so the text box also loses focus.
        if (isFuncShowing() && content.getVisibility() == VISIBLE) {
            reset();
            return;
        }
        // The soft keyboard is hidden before the panel appears, so the two are not shown at once.
        hideSoftInput();
        emoticonPager.setVisibility(content == emoticonPager ? VISIBLE : GONE);
        if (funcView != null) {
            funcView.setVisibility(content == funcView ? VISIBLE : GONE);
        }
        funcLayout.setVisibility(VISIBLE);
        if (funcChangeListener != null) {
            funcChangeListener.OnFuncPop(funcLayout.getHeight());
        }
    }

    private void closeFunc() {
        funcLayout.setVisibility(GONE);
        if (funcChangeListener != null) {
            funcChangeListener.OnFuncClose();
        }
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
    }

    /**
     * Hides both the soft keyboard and the panel.
     */
    public void reset() {
        hideSoftInput();
        etChat.clearFocus();
        // The check means OnFuncClose fires only if the panel was open.
        if (isFuncShowing()) {
            closeFunc();
        }
    }

    public boolean isFuncShowing() {
        return funcLayout.getVisibility() == VISIBLE;
    }

    public boolean isKeyboardShowing() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // True when the input method treats etChat as its active view.
        return imm.isActive(etChat);
    }

    /**
     * A banned user sees the ban text in place of the text box and cannot send.
     */
    public void setBanStatus(boolean banned) {
        // The face and multimedia buttons are disabled too, so a banned user cannot open the
        // panel. A panel that is already open stays as it is.
        etChat.setVisibility(banned ? GONE : VISIBLE);
        tvBan.setVisibility(banned ? VISIBLE : GONE);
        btnSend.setEnabled(!banned);
        btnFace.setEnabled(!banned);
        btnMultimedia.setEnabled(!banned);
    }

    /**
     * The text is seen only while setBanStatus(true) keeps tvBan visible.
     */
    public void setBanText(String text) {
        tvBan.setText(text);
    }
}
