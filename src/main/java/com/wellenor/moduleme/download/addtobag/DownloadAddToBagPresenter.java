/*
 * Presenter for the add-to-bag screen. It takes over the audio list held in MediaCache and then
 * clears that cache. onInitView hands the view an empty list. onLoadState fills that same list
 * object from DownloadBagDao in the background and refreshes the view. createBag inserts a bag and
 * reloads, and addAudiosToBag links every audio to the chosen bag and closes the screen.
 */
package com.wellenor.moduleme.download.addtobag;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.BasePresenter;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.media.MediaCache;
import com.wellenor.base.utils.AsyncHelper;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.RandomColors;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondatabase.dao.AudioBagDao;
import com.wellenor.functiondatabase.dao.DownloadBagDao;

import java.util.ArrayList;
import java.util.List;

public class DownloadAddToBagPresenter extends BasePresenter<AddToBagContract.AddToBagView> implements AddToBagContract.AddToBagPresenter {
    /**
     * Read once, when the field is initialised. The constructor then clears MediaCache, so a
     * second presenter would start with an empty list.
     */
    private List<AudioModel> audios = MediaCache.getAudioList();
    private List<DownloadBagModel> bags;
    private Context context;

    public DownloadAddToBagPresenter(AddToBagContract.AddToBagView view, Intent intent)
    {
        super(view,intent);
        // A missing list becomes an empty one, so addAudiosToBag adds nothing yet still reports
        // success.
        if (audios == null) audios = new ArrayList<>();
        MediaCache.setAudioList(null);
    }

    @Override
    public void onInitView() {
        // This instance is the one the adapter receives; applyBags clears and refills it rather
        // than replacing it. onInitView must therefore run before any load result arrives.
        bags=new ArrayList<>();
        view.showBags(bags);
    }

    @Override
    public void onLoadState(boolean isFirstPage, boolean isDragRefresh) {
        new AsyncHelper<List<DownloadBagModel>>().loadAsync(new AsyncHelper.ValueCallback() {
            @Override
            public void accept(Object data) {
                // accept receives whatever provide returned, and null is handled in applyBags.
                applyBags((List<DownloadBagModel>) data);
            }

            @Override
            public Object provide() {
                return queryBags();
            }

            public List<DownloadBagModel> queryBags() {
                // Type 0 is also the type that createBag gives new bags, so they appear after a
                // reload.
                return new DownloadBagDao(context).listBagsByType(0);
            }

            // A null result clears the list, so the view shows no bags instead of stale ones.
            public void applyBags(List audioBagLists) {
                if (audioBagLists != null) {
                    bags.clear();
                    bags.addAll(audioBagLists);
                    view.refreshBags(bags);
                } else {
                    bags.clear();
                    view.refreshBags(bags);
                }

            }
        });
    }

    @Override
    public void attachContext(Context context) {
        this.context=context;
    }

    @Override
    public void onEventComming(EventMessage message) {

    }

    @Override
    public void createBag(String bagname) {
        new AsyncHelper<Long>().loadAsync(new AsyncHelper.ValueCallback() {
            @Override
            public void accept(Object data) {
                handleCreateResult((Long) data);
            }

            @Override
            public Object provide() {
                return insertBag();
            }

            // Fills a new bag with rank 0, type 0, the current timestamp, a "#"-prefixed random
            // colour and the stored client id, defaulting to "0".
            public Long insertBag() {
                DownloadBagModel model = new DownloadBagModel();
                model.setName(bagname);
                model.setRank(0);
                model.setType(0);
                model.setCreateTime(DateUtils.getTimestamp());
                model.setColor("#" + RandomColors.randomColor());
                model.setUserId(AppConfig.getInstance().getValue("clientid",0) + "");

                return new DownloadBagDao(BaseApplication.AppContext).insertBag(model);
            }

            // A positive id reloads the list. An id of -1 shows a duplicate-name toast. Any other
            // value, such as 0, does nothing.
            public void handleCreateResult(Long id) {
                if(id > 0) {
                    onLoadState(false, false);
                } else if (id == -1) {
                    Toast.makeText(BaseApplication.AppContext, "已存在文件夹“" + bagname +"”", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void addAudiosToBag(long baggid) {
        // Runs on the calling thread and makes one DAO per audio, each added with rank 0. The
        // success toast and finishActivity follow even when the list is empty.
        for(AudioModel audio : audios) {
            new AudioBagDao(BaseApplication.AppContext).addAudioToBag(audio.getId(), baggid, 0);
        }
        Toast.makeText(BaseApplication.AppContext,"添加成功",Toast.LENGTH_SHORT).show();
        view.finishActivity();
    }
}
