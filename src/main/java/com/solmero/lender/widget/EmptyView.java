/*
 * Empty-state view that inflates an image, title, content text, action button and text link, hides
 * all of them, and reveals each part only when its content is set. Attributes from the EmptyView
 * styleable go through the same setters in the constructor. Parts given in layout XML therefore
 * show up, and the rest stay hidden. The button and the link forward clicks to this view's
 * ButtonClickListener and TextClickListener, while the content text takes a plain click listener
 * directly.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import solmero.com.R;

/**
 * 自定义的空视图
 */
public class EmptyView extends LinearLayout{
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private Button actionButton;

    private ButtonClickListener buttonListener;
    private TextClickListener textListener;

    private TextView textLink;

    public EmptyView(Context context) {
        this(context,null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        //加载本地视图
        inflate(getContext(),R.layout.layout_empty_view,this);

        imageView = (ImageView)findViewById(R.id.imgEmpty);
        titleView = (TextView)findViewById(R.id.txtEmptyTitle);
        contentView = (TextView)findViewById(R.id.txtEmptyContent);
        actionButton = (Button)findViewById(R.id.btnEmptyTo);
        textLink = (TextView) findViewById(R.id.txtEmptyTo);

        // Every part starts hidden; each setter below makes its own part visible.
        imageView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        contentView.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        textLink.setVisibility(GONE);

        // An absent attribute leaves its part hidden, and present ones go through the public
        // setters, so XML and code produce the same result.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr,0);
        Drawable image = typedArray.getDrawable(2);
        if(image!=null){
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(image);
        }
        CharSequence title = typedArray.getText(3);
        if(title != null){
            setTitle(title.toString());
        }
        CharSequence content = typedArray.getText(1);
        if(content != null){
            setContent(content.toString());
        }
        CharSequence actionText = typedArray.getText(0);
        if(actionText != null){
            setButtonToText(actionText.toString());
        }
        CharSequence textToText = typedArray.getText(4);
        if (textToText != null) {
            setTextToText(textToText.toString());
        }

        // Releases the styled attribute array once every value has been read.
        typedArray.recycle();
    }

    public void setImage(int resId){
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(resId);
    }

    public void setImage(Bitmap bitmap){
        imageView.setVisibility(VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Glide loads the image asynchronously, so the image view becomes visible before the picture
     * arrives.
     */
    public void setImage(String url){
        imageView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url)
                .into(imageView);
    }

    public void setTitle(CharSequence title){
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public void setContent(String content){
        contentView.setVisibility(VISIBLE);
        contentView.setText(content);
    }

    public void setButtonToText(String text){
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(text);
        // buttonListener is read at click time, so the listener may be set before or after the
        // text; with none set, a click does nothing.
        actionButton.setOnClickListener(view -> dispatchButtonClick(view));
    }

    private void dispatchButtonClick(View view){
        if(buttonListener != null){
            buttonListener.onButtonClick();
        }
    }

    /**
     * Can hide the button again after setButtonToText showed it, without touching its text or
     * click handler.
     */
    public final void setButtonVisible(boolean visible) {
        actionButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTextToText(String text) {
        textLink.setVisibility(VISIBLE);
        textLink.setText(text);
        // As with the button, textListener is looked up only when the link is clicked.
        textLink.setOnClickListener(view -> dispatchTextClick(view));
    }

    private void dispatchTextClick(View view){
        if(textListener != null){
            textListener.onTextClick();
        }
    }

    public void setOnButtonClickListenner(ButtonClickListener listener){
        this.buttonListener = listener;
    }

    public void setOnTextClickListenner(TextClickListener listener) {
        this.textListener = listener;
    }

    /**
     * Attaches straight to the content view, unlike the button and the link, which dispatch
     * through this view's own listener interfaces.
     */
    public void setContentListener(OnClickListener contentListener) {
        contentView.setOnClickListener(contentListener);
    }


    public interface ButtonClickListener{
        void onButtonClick();
    }

    public interface TextClickListener {
        void onTextClick();
    }
}
