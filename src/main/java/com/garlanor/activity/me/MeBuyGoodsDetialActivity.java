/*
 * Shows the downloadable detail items of one purchased goods entry, chosen by the "num_iid" extra,
 * and tracks their downloads. onCreate reads the intent extras, builds the list, registers a
 * broadcast receiver for download events and then requests the item list. A good response is
 * merged into the local GoodsDetailDao cache by syncItems; any failure falls back to
 * loadCachedItems. In edit mode the adapter shows selectedItems (items whose download status is
 * not 0), so every checked-state index used here refers to a position in selectedItems, not in
 * items.
 */
package com.garlanor.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garlanor.activity.App;
import com.garlanor.activity.ToolbarPlateActivity;
import com.garlanor.activity.me.adapter.MeBuyGoodsAdapter;
import com.garlanor.callback.Callbacks;
import com.garlanor.db.GoodsDetailDao;
import com.garlanor.dialog.ConfirmDialog;
import com.garlanor.download.common.DownloadListener;
import com.garlanor.download.common.PdfDownloader;
import com.garlanor.download.mebuy.MeBuyDownloadHelper;
import com.garlanor.download.mebuy.MeBuyDownloadManager;
import com.garlanor.model.MeBuyGoodsDetail;
import com.garlanor.task.MeBuyApi;
import com.garlanor.task.resp.MeBuyGoodsDetailResponse;
import com.garlanor.util.ErrorReporter;
import com.garlanor.util.ImageOptions;
import com.garlanor.util.PrefsStore;
import com.garlanor.util.StatsTracker;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MeBuyGoodsDetialActivity extends ToolbarPlateActivity
{

    /**
     * Full list from the server or the cache; replaced wholesale by onNoNetworkClick and
     * loadCachedItems, so the adapter must be given the new list through setItems afterwards.
     */
    private List<MeBuyGoodsDetail> items;
    /**
     * Items with a non-zero download status, rebuilt by hasSelectedItems and refreshEditMode; it
     * backs the adapter in edit mode.
     */
    private List<MeBuyGoodsDetail> selectedItems;
    private MeBuyGoodsAdapter adapter;

    private ListView listView;
    private String title = " ";
    /**
     * Stays 0 when the intent carries no "num_iid"; it keys both the server request and the cache
     * queries.
     */
    private int numIid = 0;
    private View loadingView;
    private View emptyView;

    private MeBuyDownloadReceiver downloadReceiver;
    // 用以临时存放刷新状态
    private boolean[] checkedStates;
    /**
     * Tracks whether the select-all toggle is in its "cancel all" state; it is kept in step with
     * chooseAllText by the selection listener and the choose-all click handler.
     */
    private boolean allSelected = false;

    private GoodsDetailDao cache;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resetPageBoxMargin();

        // The adapter must exist before initViews runs, because initViews attaches it to the
        // ListView and gives it a listener.
        items = new ArrayList<>();
        adapter = new MeBuyGoodsAdapter(items, this);
        cache = new GoodsDetailDao(this);
        selectedItems = new ArrayList<>();
        // Reads the title and num_iid extras; it has to run before initViews, which shows the
        // title and starts the fetch that uses num_iid.
        adjustHeaderHeight();
        initViews();
        downloadReceiver = new MeBuyDownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MEBUYDOWNLOADADD");
        filter.addAction("MEBUYDOWNLOADPAUSE");
        filter.addAction("MEBUYDOWNLOADCONTUNUE");
        filter.addAction("MEBUYDOWNLOADCOMPLETE");
        filter.addAction("MEBUYDOWNLOADERROR");
        filter.addAction("MEBUYDOWNLOADING");
        filter.addAction("MEBUYDOWNLOADONLYWIFI");
        filter.addAction("MEBUYDOWNLOADNOPDFREADER");
        // From Android 13 (API 33) a runtime receiver must state whether it is exported, so the
        // not-exported flag is passed there and the plain overload is used below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(downloadReceiver, filter);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * Replaces the list entry with the same id by the received copy, so that later redraws show
     * its new status and sizes. Only the first match is replaced. selectedItems is searched only
     * in edit mode and only when no entry of items matched; a null item or an unknown id changes
     * nothing.
     */
    private void updateItem(MeBuyGoodsDetail item)
    {
        if (item != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                if (item.getId() == items.get(i).getId())
                {
                    items.set(i, item);
                    return;
                }
            }
            if (editMode)
            {
                for (int i = 0; i < selectedItems.size(); i++)
                {
                    if (item.getId() == selectedItems.get(i).getId())
                    {
                        selectedItems.set(i, item);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this only copies the "title" string and the "num_iid" int (default 0) from
     * the launching intent into fields.
     */
    private void adjustHeaderHeight()
    {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        numIid = intent.getIntExtra("num_iid", 0);
    }

    private void initViews()
    {
        mainPackage = "com.garlanor.mebuygoodsdetail";
        // 初始状态是正常模式（非编辑模式）
        // 更改顶部按钮
        titleText.setText(title);
        // 删除按钮隐藏
        deleteButton.setVisibility(View.GONE);
        // 主体内容改变
        View.inflate(this, R.layout.body_me_buy_detail_item, bodyBox);
        loadingView = findViewById(R.id.layMeBuyItemLoading);
        emptyView = findViewById(R.id.layMeBuyItemNoEmpty);
        listView = (ListView) findViewById(R.id.lvMeBuyItem);
        listView.setAdapter(adapter);

        adapter.setSelectionListener(new MeBuyGoodsAdapter.SelectionListener()
        {
            @Override
            public void onSelectionChanged(boolean countChanged)
            {
                // When countChanged is true, the checked positions are counted over the length of
                // selectedItems. For example, 2 of 3 checked gives "已选择2个" and the "全选" label,
                // while 3 of 3 sets allSelected and shows "取消全选".
                if (countChanged)
                {
                    int count = 0;
                    for (int i = 0; i < selectedItems.size(); i++)
                    {
                        if (adapter.isChecked(i))
                        {
                            count++;
                        }
                    }

                    selectedCountText.setText("已选择" + count + "个");
                    bottomDeleteBar.setEnabled(true);
                    deleteText.setTextColor(getResources().getColor(R.color.edit_context));
                    if (count == selectedItems.size())
                    {
                        allSelected = true;
                        chooseAllText.setText("取消全选");
                    }
                    else
                    {
                        allSelected = false;
                        chooseAllText.setText("全选");
                    }
                }
                else
                {
                    allSelected = false;
                    chooseAllText.setText("全选");
                    selectedCountText.setText("已选择0个");
                    bottomDeleteBar.setEnabled(false);
                    deleteText.setTextColor(getResources().getColor(R.color.album_desc));
                }
            }
        });

        bottomDeleteBar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new ConfirmDialog(MeBuyGoodsDetialActivity.this, "提醒", "确定删除下载吗？", "确定", "取消", true, new ConfirmDialog.ConfirmListener()
                {

                    @Override
                    public void onConfirm(ConfirmDialog dialog)
                    {
                        StatsTracker.getInstance().track("mebuy_goodsdetail_operation_click", "type", "10");
                        // For each checked position in selectedItems, the download is removed from
                        // the manager, its file is deleted, and its sizes and status are reset to
                        // 0 before being written to the cache. Status 0 keeps the item out of
                        // selectedItems the next time that list is rebuilt.
                        for (int i = 0; i < selectedItems.size(); i++)
                        {
                            if (adapter.isChecked(i))
                            {
                                MeBuyDownloadManager.getInstance().remove(selectedItems.get(i));
                                MeBuyDownloadHelper.deleteFile(selectedItems.get(i));
                                selectedItems.get(i).setAndroidDownloadedSize(0L);
                                selectedItems.get(i).setAndroidDownloadstatus(0);
                                selectedItems.get(i).setAndroidTotalSize(0L);
                                cache.update(selectedItems.get(i));
                            }
                        }
                        // Puts the full list back in the adapter, then leaves edit mode;
                        // refreshEditMode also sets the adapter to items and redraws.
                        adapter.setItems(items);
                        refreshSelectionUi();
                        editMode = false;
                        refreshEditMode();
                    }

                    @Override
                    public void onCancel(ConfirmDialog confirmDialog)
                    {

                    }
                }).show();
            }
        });
        chooseAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flips the select-all state: the labels follow the old value, then allSelected is
                // inverted and applied to every position in selectedItems.
                if (allSelected)
                {
                    StatsTracker.getInstance().track("mebuy_goodsdetail_operation_click", "type", "9");
                    chooseAllText.setText("全选");
                    selectedCountText.setText("已选择0个");
                    bottomDeleteBar.setEnabled(false);
                    deleteText.setTextColor(getResources().getColor(R.color.album_desc));
                }
                else
                {
                    StatsTracker.getInstance().track("mebuy_goodsdetail_operation_click", "type", "8");
                    chooseAllText.setText("取消全选");
                    selectedCountText.setText("已选择" + selectedItems.size() + "个");
                    bottomDeleteBar.setEnabled(true);
                    deleteText.setTextColor(getResources().getColor(R.color.edit_context));
                }
                allSelected = !allSelected;
                for (int i = 0; i < selectedItems.size(); i++)
                {
                    adapter.setChecked(i, allSelected);
                }
                refreshSelectionUi();
            }
        });

        // Issues the detail request first and then shows the loading view; the response callback
        // hides it again.
        onNoNetworkClick();
        showLoading();
    }

    /**
     * Merges the server list with the cache. Unknown items are inserted under numIid. A known item
     * whose cached status is 3 and whose file is downloaded is stored as status 4. Other
     * downloaded items take their cached status back into the cache. Every known item finally
     * takes its status from the cache.
     */
    private void syncItems()
    {
        for (int i = 0; i < items.size(); i++)
        {
            if (!cache.exists(items.get(i)))
            {
                cache.insert(numIid,items.get(i));
            }
            else
            {
                if (cache.getStatus(items.get(i)) == 3 && cache.isDownloaded(items.get(i)))
                {
                    items.get(i).setAndroidDownloadstatus(4);
                    cache.update(items.get(i));
                }
                else
                {
                    if (cache.isDownloaded(items.get(i)))
                    {
                        items.get(i).setAndroidDownloadstatus(cache.getStatus(items.get(i)));
                        cache.update(items.get(i));
                    }
                }
                items.get(i).setAndroidDownloadstatus(cache.getStatus(items.get(i)));
            }
        }
        adapter.setItems(items);
        refreshSelectionUi();
        // 删除服务端已不再返回的缓存条目
        List<MeBuyGoodsDetail> oldItems=cache.query(numIid);
        for(MeBuyGoodsDetail item:oldItems)
        {
            if(!items.contains(item))
            {
                cache.delete(item);
            }
        }
    }

    /**
     * Fallback used after any failed fetch. A null query result shows the no-network view;
     * otherwise the cached rows replace items and are displayed.
     */
    private void loadCachedItems()
    {
        List<MeBuyGoodsDetail> oldItems = cache.query(numIid);
        if(oldItems==null)
        {
            setNoNetworkVisible(true);
        }
        else
        {
            items=oldItems;
            adapter.setItems(items);
            refreshSelectionUi();
        }
    }

    /**
     * Rebuilds selectedItems from items as a side effect and returns whether any item has a
     * non-zero status. Callers rely on this rebuild, not just on the boolean.
     */
    private boolean hasSelectedItems()
    {
        boolean hasSelection = false;
        selectedItems.clear();
        for (int i = 0; i < items.size(); i++)
        {
            if (items.get(i).getAndroidDownloadstatus() != 0)
            {
                selectedItems.add(items.get(i));
            }
        }
        if (selectedItems.size() > 0)
        {
            hasSelection = true;
        }
        return hasSelection;
    }

    private void showLoading()
    {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Hiding the loading view always reveals the empty view; whether it shows over the list
     * depends on the layout.
     */
    private void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the download broadcasts registered in onCreate. The "data" extra is cast to
     * MeBuyGoodsDetail, and every progress action goes through updateItem and a redraw.
     */
    private class MeBuyDownloadReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            final MeBuyGoodsDetail detail = (MeBuyGoodsDetail) intent.getSerializableExtra("data");
            switch (action)
            {
                case "MEBUYDOWNLOADADD":
                case "MEBUYDOWNLOADPAUSE":
                case "MEBUYDOWNLOADCONTUNUE":
                case "MEBUYDOWNLOADCOMPLETE":
                case "MEBUYDOWNLOADERROR":
                case "MEBUYDOWNLOADING":
                    updateItem(detail);
                    if (editMode == false)
                    {
                        refreshSelectionUi();
                    }
                    else
                    {
                        // In edit mode the adapter's current checked states are read back and
                        // applied again before the redraw, so that a progress update keeps the
                        // user's selection.
                        checkedStates = adapter.getCheckedStates();
                        if (checkedStates != null)
                        {
                            for (int i = 0; i < checkedStates.length; i++)
                            {
                                adapter.setChecked(i, checkedStates[i]);
                            }
                        }
                        refreshSelectionUi();
                    }
                    break;

                case "MEBUYDOWNLOADONLYWIFI":
                    // The dialog is only shown here; the item update below runs at once, whatever
                    // the user later chooses.
                    new ConfirmDialog(MeBuyGoodsDetialActivity.this,
                            "提醒", "当前设置了仅wifi联网模式，如需要在2G/3G/4G网络下使用，需要更改设置。", "马上更改", "取消", true,
                            new ConfirmDialog.ConfirmListener()
                            {
                                @Override
                                public void onConfirm(ConfirmDialog dialog)
                                {
                                    // Confirming turns off the wifi-only preference, sets the item
                                    // to status 2 and broadcasts it as a continue action, which is
                                    // also one of the actions this receiver listens for.
                                    PrefsStore.getInstance().putBoolean("gDownloadWifiLimit", false);
                                    Intent intentOnlyWIFI = new Intent();
                                    intentOnlyWIFI.putExtra("data", detail);
                                    detail.setAndroidDownloadstatus(2);
                                    intentOnlyWIFI.setAction("MEBUYDOWNLOADCONTUNUE");
                                    sendBroadcast(intentOnlyWIFI);
                                }

                                @Override
                                public void onCancel(ConfirmDialog confirmDialog)
                                {
                                }
                            }).show();
                    updateItem(detail);
                    if (editMode == false)
                    {
                        refreshSelectionUi();
                    }
                    else
                    {
                        checkedStates = adapter.getCheckedStates();
                        if (checkedStates != null)
                        {
                            for (int i = 0; i < checkedStates.length; i++)
                            {
                                adapter.setChecked(i, checkedStates[i]);
                            }
                        }
                        refreshSelectionUi();
                    }
                    break;
                case "MEBUYDOWNLOADNOPDFREADER":
                    new ConfirmDialog(MeBuyGoodsDetialActivity.this, "提示",
                            "少年！你的手机竟然没有阅读器！\n赶紧安装再愉快地打开文件吧~", "马上安装", "以后再说",
                            true, new ConfirmDialog.ConfirmListener()
                    {
                        @Override
                        public void onConfirm(ConfirmDialog dialog)
                        {
                            // Downloads a PDF reader from the URL stored under "gRemoteGooglePdf"
                            // using the application context, with empty start and finish
                            // callbacks.
                            new PdfDownloader(App.instance, PrefsStore.getInstance().getString("gRemoteGooglePdf"), "googlePdf", null, new DownloadListener()
                            {
                                @Override
                                public void onStart()
                                {

                                }

                                @Override
                                public void onFinish()
                                {

                                }
                            }).start();
                        }

                        @Override
                        public void onCancel(ConfirmDialog confirmDialog)
                        {

                        }
                    }).show();
                    break;
            }

        }
    }

    /**
     * Redraws the list, then shows the top delete button only if hasSelectedItems finds at least
     * one item with a non-zero status.
     */
    private void refreshSelectionUi()
    {
        adapter.notifyDataSetChanged();
        if (hasSelectedItems())
        {
            deleteButton.setVisibility(View.VISIBLE);
        }
        else
        {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the base class switch, this pauses all downloads when entering edit mode. It also
     * reserves 50dp below the list, presumably for the bottom bar, and swaps the adapter to the
     * items that have a status. Leaving edit mode restores a zero margin and the full list.
     */
    @Override
    protected void refreshEditMode()
    {
        super.refreshEditMode();
        adapter.setEditMode(editMode);
        resetPageBoxMargin();
        if (editMode)
        {
            StatsTracker.getInstance().track("mebuy_goodsdetail_operation_click", "type", "7");
            MeBuyDownloadManager.getInstance().pauseAll();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            lp.setMargins(0, 0, 0, ImageOptions.dp(50));
            listView.setLayoutParams(lp);
            // Same rebuild as hasSelectedItems, repeated here so the adapter gets the fresh list
            // before refreshSelectionUi rebuilds it again.
            selectedItems.clear();
            for (int i = 0; i < items.size(); i++)
            {
                if (items.get(i).getAndroidDownloadstatus() != 0)
                {
                    selectedItems.add(items.get(i));
                }
            }
            adapter.setItems(selectedItems);
        }
        else
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            lp.setMargins(0, 0, 0, 0);
            listView.setLayoutParams(lp);
            adapter.setItems(items);
        }
        refreshSelectionUi();
    }

    @Override
    protected void onNoNetworkClick()
    {
        // Also serves as the retry for the no-network view. Its boolean result is true only when
        // the response parses and its result code equals "0000". A null, unparsable or non-success
        // response, or any exception, loads the cached items instead.
        MeBuyApi.fetchDetail(numIid, new Callbacks.ResponseCallback()
        {
            @Override
            public boolean onResponse(String rawResp)
            {
                hideLoading();
                try
                {
                    if ((rawResp == null))
                    {
                        loadCachedItems();
                        return false;
                    }
                    else
                    {
                        MeBuyGoodsDetailResponse resp = MeBuyApi.parseResponse(rawResp);
                        if (resp != null)
                        {
                            if (resp.getResultCode().equals("0000"))
                            {
                                setNoNetworkVisible(false);
                                // The server list replaces items before syncItems merges it with
                                // the cache and hands it to the adapter.
                                items = resp.getResponse();
                                syncItems();
                                return true;
                            }
                            else
                            {
                                loadCachedItems();
                                return false;
                            }
                        }
                        else
                        {
                            loadCachedItems();
                            return false;
                        }
                    }
                }
                catch (Exception e)
                {
                    // Exceptions thrown while parsing or syncing are reported, and the cache is
                    // shown instead of leaving the list empty.
                    loadCachedItems();
                    ErrorReporter.getInstance().report(e);
                }
                return false;
            }
        });
    }


}
