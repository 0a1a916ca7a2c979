// Stand-in for PhotoFactory (obfuscated com.anlia.photofactory.a.a_2): taking, picking or cropping a photo is an Intent started for a result from a headless fragment of the calling activity.
package com.anlia.photofactory.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

public class a_2 {
    private final Context context;
    private final File file;

    public a_2(Context context) {
        this(context, Environment.getExternalStorageDirectory() + "/DCIM", System.currentTimeMillis() + ".jpg");
    }

    public a_2(Context context, String dir, String fileName) {
        this.context = context;
        file = new File(dir, fileName);
    }

    // The interceptor is for always-denied permissions; the stand-in asks for none, so it is never called.
    public static void a(com.anlia.photofactory.b.a_2.a_3 interceptor) {
    }

    // Permission names as the system labels them.
    public static List<String> a(Context context, List<String> permissions) {
        return com.yanzhenjie.permission.d_2.a(context, permissions);
    }

    // From camera.
    public Request a() {
        return new Request(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), true);
    }

    // From gallery.
    public Request b() {
        return new Request(new Intent(Intent.ACTION_PICK).setType("image/*"), false);
    }

    // Crop.
    public Request a(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*").putExtra("crop", "true");
        return new Request(intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), true);
    }

    public class Request {
        private final Intent intent;
        private final boolean toFile;

        Request(Intent intent, boolean toFile) {
            this.intent = intent;
            this.toFile = toFile;
        }

        // Add the output file.
        public Request b() {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            return this;
        }

        public Request a(int aspectX) {
            intent.putExtra("aspectX", aspectX);
            return this;
        }

        public Request b(int aspectY) {
            intent.putExtra("aspectY", aspectY);
            return this;
        }

        public void a(a_3 listener) {
            if (!(context instanceof Activity)) {
                listener.a("no activity to start the picker from");
                return;
            }
            file.getParentFile().mkdirs();
            ResultFragment fragment = new ResultFragment();
            fragment.listener = listener;
            fragment.file = toFile ? file : null;
            ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "photofactory").commitNow();
            fragment.startActivityForResult(intent, 0x5046);
        }
    }

    public static class ResultFragment extends Fragment {
        a_3 listener;
        File file;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null)
                return;
            if (resultCode != Activity.RESULT_OK)
                listener.a();
            else if (file != null)
                listener.a(new com.anlia.photofactory.c.a_2(getActivity(), Uri.fromFile(file)));
            else if (data != null && data.getData() != null)
                listener.a(new com.anlia.photofactory.c.a_2(getActivity(), data.getData()));
            else
                listener.a("no image picked");
        }
    }

    public interface a_3 {
        void a();

        void a(com.anlia.photofactory.c.a_2 result);

        void a(String error);
    }
}
