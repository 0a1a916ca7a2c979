/*
 * ButterKnife binding for ChattingImageViewActivity. The constructor looks up the photo view and
 * the load-failure text under the given root, which is the window's decor view by default, and
 * stores them in the activity's fields; unbind clears those fields again.
 */
package com.valvofen.Bee.base.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvofen.Bee.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class ChattingImageViewActivity_ViewBinding implements Unbinder {
    private ChattingImageViewActivity target;

    public ChattingImageViewActivity_ViewBinding(ChattingImageViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChattingImageViewActivity_ViewBinding(ChattingImageViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the
        // message names the field.
        target.photoDraweeView = Utils.findRequiredViewAsType(source, R.id.photoview_chatphoto, "field 'photoDraweeView'", PhotoDraweeView.class);
        target.tvLoadFail = Utils.findRequiredViewAsType(source, R.id.tv_loadfail, "field 'tvLoadFail'", TextView.class);
    }

    @Override
    public void unbind() {
        ChattingImageViewActivity target = this.target;
        // A second unbind fails at once, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoDraweeView = null;
        target.tvLoadFail = null;
    }
}
