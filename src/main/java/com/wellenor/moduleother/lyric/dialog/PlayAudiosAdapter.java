/*
 * Binds the rows of the player's queue. Each row shows the audio name. The audio whose id matches
 * the player's current one gets a visible playing bar and a different title color. Downloaded
 * audio gets a badge. The more button drops the row and hands the audio to PlayerFacade.addNext.
 */
package com.wellenor.moduleother.lyric.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.moduleother.R;

import java.util.List;

public class PlayAudiosAdapter extends BaseListAdapter<AudioModel> {
    public PlayAudiosAdapter(Context context, List<AudioModel> list) {
        super(context, list);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Row views are recycled: a row is inflated and its child views are cached in a ViewHolder
        // tag only when no view is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_play_audios, null);
            viewHolder = new ViewHolder();
            viewHolder.moreButton = convertView.findViewById(R.id.btn_more);
            viewHolder.titleText = convertView.findViewById(R.id.tv_title);
            viewHolder.playingBar = convertView.findViewById(R.id.view_playingbar);
            viewHolder.downloadedIcon = convertView.findViewById(R.id.img_downloaded);
            viewHolder.moreIcon = convertView.findViewById(R.id.img_more);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final AudioModel audio = items.get(position);
        if (audio != null) {
            viewHolder.titleText.setText(audio.getName());
            // The comparison is by id, so a different AudioModel instance for the same audio still
            // counts as playing. INVISIBLE rather than GONE keeps the title in the same place on
            // every row.
            if (PlayerFacade.getCurrentAudio() != null && PlayerFacade.getCurrentAudio().getId() == audio.getId()) {
                viewHolder.playingBar.setVisibility(View.VISIBLE);
                viewHolder.titleText.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonTryAudioTitleText));
            } else {
                viewHolder.playingBar.setVisibility(View.INVISIBLE);
                viewHolder.titleText.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonTitleText));
            }
            // The listener is set on every bind because a recycled row must act on the audio now
            // bound to it, not the one it showed before.
            viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is removed from this list and the list refreshed before the audio is
                    // removed from the player's queue (PlayerFacade.addNext sends the remove).
                    PlayAudiosAdapter.this.items.remove(audio);
                    PlayAudiosAdapter.this.notifyDataSetChanged();
                    PlayerFacade.addNext(audio);
                }
            });
            viewHolder.moreIcon.setImageResource(R.drawable.downloading_cancle_64);
            if (AudioDownloadHelper.hasDownloadedAudio(audio.getId())) {
                viewHolder.downloadedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.downloadedIcon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView downloadedIcon;
        TextView titleText;
        ImageView moreIcon;
        View moreButton;
        View playingBar;
    }
}
