/*
 * Builds the paging adapter for an emoticon keyboard. populateAdapter copies the elements of
 * com.sj.emoji.a_2.a into one set laid out as 4 rows by 7 columns, and attaches a page renderer
 * from createPageRenderer. That renderer creates each page's grid view on first use and gives it
 * an EmoticonsAdapter created through instantiate. The item renderer fills each cell and forwards
 * taps to the caller's EmoticonClickListener. sendBackspace lets a caller apply a delete tap to an
 * EditText.
 */
package com.wellenor.functionim.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.wellenor.functionim.R;
import com.wellenor.functionim.constant.ImConstants;
import com.wellenor.functionim.utils.keyboard.data.PageEntity;
import com.wellenor.functionim.utils.keyboard.data.builder.EmoticonSetBuilder;
import com.wellenor.functionim.utils.keyboard.adpater.EmoticonsAdapter;
import com.wellenor.functionim.utils.keyboard.adpater.PageSetAdapter;
import com.wellenor.functionim.utils.keyboard.interfaces.ItemRenderer;
import com.wellenor.functionim.utils.keyboard.interfaces.EmoticonClickListener;
import com.wellenor.functionim.utils.keyboard.interfaces.PageRenderer;
import com.wellenor.functionim.utils.keyboard.util.image.EmoticonSource;
import com.wellenor.functionim.utils.keyboard.widget.EmoticonPageView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;

public class EmoticonHelper {

    /**
     * createAdapter returns this instance whenever it is non-null; nothing in this class assigns
     * it.
     */
    public static PageSetAdapter adapter;

    /**
     * When the static adapter is set, it is returned and listener is ignored; otherwise each call
     * builds and fills a new adapter.
     */
    public static PageSetAdapter createAdapter(Context context, final EmoticonClickListener listener) {
        if (adapter != null) {
            return adapter;
        }
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        populateAdapter(pageSetAdapter, context, listener);
        return pageSetAdapter;
    }

    public static void populateAdapter(PageSetAdapter pageSetAdapter, Context context, final EmoticonClickListener listener) {
        final ArrayList emojis = new ArrayList<>();
        // The set's items are the array elements in array order, and the renderer later casts each
        // one to com.sj.emoji.b.
        Collections.addAll(emojis, com.sj.emoji.a_2.a);
        pageSetAdapter.add(new EmoticonSetBuilder()
                .setRows(4).setColumns(7)
                .setEmoticons(emojis)
                .setPageRenderer(createPageRenderer(new ItemRenderer<Object>() {
                    @Override
                    public void render(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, Object item, final boolean isDelete) {
                        final com.sj.emoji.b emoji = (com.sj.emoji.b) item;
                        // A null item that is not the delete cell leaves the holder untouched; the
                        // delete cell may carry a null item, so emoji is dereferenced only in the
                        // non-delete branch.
                        if (emoji != null || isDelete) {
                            holder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
                            if (isDelete) {
                                holder.iv_emoticon.setImageResource(R.mipmap.icon_del);
                                holder.iv_emoticon.setVisibility(View.VISIBLE);
                                holder.tv_emoticon.setVisibility(View.GONE);
                            } else {
                                holder.iv_emoticon.setVisibility(View.GONE);
                                holder.tv_emoticon.setVisibility(View.VISIBLE);
                                holder.tv_emoticon.setText(emoji.b);
                            }

                            holder.rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Every tap reaches the listener given to populateAdapter,
                                    // tagged EMOTICON_CLICK_TEXT; on the delete cell the emoticon
                                    // passed may be null, so receivers must check isDelete first.
                                    if (listener != null)
                                        listener.onEmoticonClick(emoji, ImConstants.EMOTICON_CLICK_TEXT, isDelete);
                                }
                            });
                        }
                    }
                }))
                .setPosition(PageEntity.Position.LAST)
                .setTabIcon(EmoticonSource.Type.DRAWABLE.create(""))
                .build());
    }

    public static Object instantiate(Class cls, Object... args) throws Exception {
        return instantiate(cls, 0, args);
    }

    /**
     * Picks the constructor at position index in getConstructors(), which lists only public
     * constructors, and calls it with args; a bad index or mismatched args throws to the caller.
     */
    public static Object instantiate(Class cls, int index, Object... args) throws Exception {
        Constructor cons = cls.getConstructors()[index];
        return cons.newInstance(args);
    }

    public static PageRenderer<PageEntity> createPageRenderer(ItemRenderer<Object> renderer) {
        // Passes EmoticonsAdapter and a null listener, so taps reach callers only through the item
        // renderer's own click handling.
        return createPageRenderer(EmoticonsAdapter.class, null, renderer);
    }

    public static PageRenderer<PageEntity> createPageRenderer(final Class adapterClass, final EmoticonClickListener listener, final ItemRenderer<Object> renderer) {
        return new PageRenderer<PageEntity>() {
            @Override
            public View createView(ViewGroup parent, int index, PageEntity pageView) {
                // Each PageEntity gets its view built once and cached with setView, so later calls
                // for the same page return the same grid.
                if (null == pageView.getView()) {
                    EmoticonPageView emoticonPageView = new EmoticonPageView(parent.getContext());
                    emoticonPageView.setNumColumns(pageView.getNumColumns());

                    // The view is cached before the adapter is built, so if instantiation fails,
                    // the stack trace is printed and the page is returned without an adapter, and
                    // later calls do not retry.
                    pageView.setView(emoticonPageView);
                    // The adapter class needs a first public constructor that takes (Context,
                    // PageEntity, EmoticonClickListener) in that order.
                    try {
                        // 通过反射创建表情适配器
                        EmoticonsAdapter emoticonsAdapter = (EmoticonsAdapter) instantiate(adapterClass, parent.getContext(), pageView, listener);
                        if (null != renderer)
                            emoticonsAdapter.setOnDisPlayListener(renderer);
                        emoticonPageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageView.getView();
            }
        };
    }

    public static void sendBackspace(EditText emoticonTextBox) {
        KeyEvent delKey = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        // Only a key-down event is sent, straight to the view's onKeyDown, so the text box handles
        // it as one Delete press.
        emoticonTextBox.onKeyDown(KeyEvent.KEYCODE_DEL, delKey);
    }
}
