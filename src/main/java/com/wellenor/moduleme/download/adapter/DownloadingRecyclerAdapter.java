/*
 * Binds a list of audio downloads to rows that show a title, a status line, an optional progress
 * bar and a cancel button. For each row it reads the stored download status through DownloadDao.
 * For an active download it asks DownloadService for the live task, keyed by
 * AudioDownloadHelper.audioCacheKey, to draw progress and sizes. The cancel button saves a record
 * through AudioDownloadHelper and posts event 105; the adapter itself never changes its items.
 */
package com.wellenor.moduleme.download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.event.EventSender;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.utils.SDCardUtil;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.functiondatabase.dao.DownloadDao;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.moduleme.R;

import java.util.List;

public class DownloadingRecyclerAdapter extends BaseRecyclerAdapter<AudioModel> {
    public DownloadingRecyclerAdapter(Context context, List<AudioModel> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself and the
        // layout params come from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, final int position, final AudioModel audio) {
        if(holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The row model is taken from items at position, so the bound data always matches the
            // adapter's own list.
            final AudioModel rowAudio = items.get(position);
            viewHolder.titleView.setText(rowAudio.getName());
            // Text and progress are reset before the switch because rows are recycled and could
            // still show another row's progress; a status of -1, or any value without a case,
            // keeps these defaults.
            viewHolder.statusView.setText("等待下载");
            viewHolder.progressBar.setVisibility(View.GONE);

            // A new DAO is built and queried on every bind, so each scroll that binds a row also
            // reads its status from the database.
            DownloadDao downloadDao=new DownloadDao(context);
            int downloadstatus=downloadDao.getDownloadStatus(rowAudio);
            if(downloadstatus!=-1){
                switch (downloadstatus){
                    case 0://正常
                        viewHolder.statusView.setText("点击下载");
                        break;
                    case 1://错误
                        // Reads the current download path from AppConfig, using an empty string if
                        // it is unset. The storage-full message appears when SDCardUtil reports 4
                        // or less for that path; otherwise the retry message appears.
                        if(SDCardUtil.getAvailableSize((String) AppConfig.getInstance().getValue("CK_PATH_NOW_DOWNLOAD", ""))<=4){
                            viewHolder.statusView.setText("下载失败，手机存储空间不足");
                        }else{
                            viewHolder.statusView.setText("下载失败，点击重试");
                        }
                        break;
                    case 4:
                        viewHolder.statusView.setText("有更新");
                        break;
                    case 2://等待下载
                        viewHolder.statusView.setText("等待下载...");
                        break;
                    case 5://暂停下载
                        viewHolder.statusView.setText("暂停|点击继续下载");
                        break;
                    case 6://正在下载
                        // Progress and sizes appear only while DownloadService still holds a task
                        // under this audio's cache key; without one the row keeps the waiting text
                        // and the hidden bar.
                        com.wellenor.functiondownload.okgo_download.download.DownloadTask task = DownloadService.getInstance().getTask(AudioDownloadHelper.audioCacheKey(rowAudio)) ;
                        if(task!=null){
                            viewHolder.progressBar.setVisibility(View.VISIBLE);
                            // The fraction is scaled by 100 and truncated, so 0.375 becomes 37.
                            // Lengths are divided by 1024 twice, so 5,242,880 of 10,485,760 reads
                            // "5.00M/10.00M".
                            viewHolder.progressBar.setProgress((int)(task.getProgress()*100));
                            viewHolder.statusView.setText(
                                    String.format("%.2fM", task.getDownloadLength() * 1.0 / 1024 / 1024)
                                            + "/" +
                                            String.format("%.2fM", task.getTotalLength() * 1.0 / 1024 / 1024)
                            );
                        }
                        break;
                }
            }

            // A new listener is set on every bind so a recycled row's button acts on its current
            // model, not on one it showed earlier.
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AudioDownloadHelper.saveDownloadRecord(context,rowAudio,0, true);
                    EventSender.postEvent(105);
                }
            });
        }
    }

    /**
     * Looks up the row's four views once per inflated layout so later binds reuse them.
     */
    public static class ViewHolder extends BaseRecyclerAdapter.HeaderViewHolder {

        public TextView titleView;
        public TextView statusView;
        public ProgressBar progressBar;
        public View cancelButton;

        public ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            statusView = view.findViewById(R.id.tv_downloadstatus);
            progressBar = view.findViewById(R.id.progressbar_progress);
            cancelButton = view.findViewById(R.id.btn_cancel);
        }
    }
}
