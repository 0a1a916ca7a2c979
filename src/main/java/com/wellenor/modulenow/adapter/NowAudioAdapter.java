/*
 * Binds now-playing audio models into item_nowaudio rows, each showing the audio's name, its album
 * description and the album avatar. getItemView caches the icon and the two text views in a
 * ViewHolder tag. It reads every field through model.getAudio(), so each model must carry an audio
 * object.
 */
package com.wellenor.modulenow.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.NowAudioModel;
import com.wellenor.modulenow.R;

import java.util.List;

public class NowAudioAdapter extends BaseListAdapter<NowAudioModel> {
    public NowAudioAdapter(Context context, List<NowAudioModel> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches the three child views once per row view; recycled rows reuse the
        // tagged holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_nowaudio, null);
            holder = new ViewHolder();
            holder.icon = view.findViewById(R.id.img_item_nowaudio_icon);
            holder.title = view.findViewById(R.id.tv_item_nowaudio_title);
            holder.desc = view.findViewById(R.id.tv_item_nowaudio_desc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        NowAudioModel model = items.get(i);
        holder.desc.setText(model.getAudio().getAlbumDesc());
        holder.title.setText(model.getAudio().getName());
        // Decodes the album avatar at 32 dp on each side instead of at its full size.
        ImageLoader.loadResized(Uri.parse(model.getAudio().getAlbumAvatar()), holder.icon,
                ImageLoader.dpToPx(32), ImageLoader.dpToPx(32));

        return view;
    }

    private static class ViewHolder {
        VelnelorImageView icon;
        TextView title;
        TextView desc;
    }
}
