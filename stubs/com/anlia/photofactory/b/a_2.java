// Stand-in for the older PhotoFactory API (obfuscated com.anlia.photofactory.b.a_2): picking starts the gallery Intent from the activity; the caller hands the activity result back through a(requestCode, resultCode, data).
package com.anlia.photofactory.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class a_2 {
    private final Activity activity;
    private final Context context;

    public a_2(Context activity, Context context) {
        this.activity = (Activity) activity;
        this.context = context;
    }

    public Start a() {
        return new Start();
    }

    public Finish a(int requestCode, int resultCode, Intent data) {
        return new Finish(resultCode, data);
    }

    public class Start {
        private final Intent intent = new Intent(Intent.ACTION_PICK);

        // From gallery.
        public Start b() {
            intent.setType("image/*");
            return this;
        }

        public void a() {
            activity.startActivityForResult(intent, 0x5047);
        }
    }

    public class Finish {
        private final int resultCode;
        private final Intent data;
        private int maxWidth, maxHeight;

        Finish(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        public Finish a(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public void a(a_3 listener) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
                listener.a(new com.anlia.photofactory.c.a_2(context, data.getData()).a(maxWidth, maxHeight));
            else
                listener.a();
        }
    }

    public interface a_3 {
        default void a() {
        }

        default void a(com.anlia.photofactory.c.a_2 result) {
        }

        default void a(Context context, List<String> deniedPermissions, b callback) {
        }
    }

    public interface b {
        void a();
    }
}
