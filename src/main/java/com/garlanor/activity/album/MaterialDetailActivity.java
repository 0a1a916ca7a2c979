/*
 * Shows one material passed in by intent together with its list of goods, keeping that list in
 * step with a local goods database and with download broadcasts. On creation it reads the intent,
 * builds a list header, then fetches the material detail; on success the server list is merged
 * into the database by syncGoods and the buy state is applied again, while on any failure the list
 * falls back to the rows stored for this material. A registered receiver replaces matching goods
 * in the in-memory list as download events arrive. The delete button is shown only while some
 * goods has a non-zero download status, and while the material is unpaid every resume fetches
 * again.
 */
package com.garlanor.activity.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanor.dialog.ConfirmDialog;
import com.garlanor.dialog.ExchangeDialog;
import com.garlanor.activity.App;
import com.garlanor.activity.PlateActivity;
import com.garlanor.activity.album.adapter.MaterialAdapter;
import com.garlanor.net.Callbacks;
import com.garlanor.db.GoodsDetailDao;
import com.garlanor.util.ErrorReporter;
import com.garlanor.util.ImageOptions;
import com.garlanor.util.PageRouter;
import com.garlanor.util.PrefsStore;
import com.garlanor.download.task.DownloadListener;
import com.garlanor.download.task.PdfDownloader;
import com.garlanor.model.Materials;
import com.garlanor.model.MeBuyGoodsDetail;
import com.garlanor.task.MaterialTaskApi;
import com.garlanor.task.resp.MaterialDetailResponse;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvofen.Bee.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialDetailActivity extends PlateActivity{

    /**
     * Starts as the intent extra and is replaced by the server copy after each successful fetch;
     * applyBuyState and onRetry dereference it without a null check.
     */
    private Materials material;
    private View buyAbleLayout;
    private View buyUnableLayout;
    private RelativeLayout topRightButton;
    private LinearLayout inviteFriendsLayout;
    private ImageView buyButton;


    private ListView goodsListView;
    private MaterialAdapter goodsAdapter;
    private ImageView thumbImage;
    private TextView descText;
    private TextView priceText;
    private ImageView deleteButton;
    /**
     * The list the adapter shows; it is replaced whole by the server list or by the local query,
     * and each replacement is handed to the adapter through setData.
     */
    private List<MeBuyGoodsDetail> goodsList;
    /**
     * Created once in onCreate and refilled by collectSelectedGoods on every call, so it always
     * reflects the latest statuses.
     */
    private List<MeBuyGoodsDetail> selectedGoods;


    private GoodsDetailDao goodsStore;
    private DownloadReceiver downloadReceiver;

    /**
     * True after applyBuyState finds the material unpaid; onResume uses it to decide whether to
     * fetch again.
     */
    private boolean purchaseLocked = false;
    private boolean fromMeBuy = false;  //是否来自MeBuy

    /**
     * Each download action carries the affected goods as the Serializable extra named data.
     */
    private class DownloadReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final MeBuyGoodsDetail goods = (MeBuyGoodsDetail)intent.getSerializableExtra("data");
            // Only actions added to the filter in onCreate are delivered here; status actions
            // replace the matching goods by id and then recompute the delete button.
            switch(action){
                case "MEBUYDOWNLOADADD":
                case "MEBUYDOWNLOADPAUSE":
                case "MEBUYDOWNLOADCONTUNUE":
                case "MEBUYDOWNLOADCOMPLETE":
                case "MEBUYDOWNLOADERROR":
                case "MEBUYDOWNLOADING":
                    updateGoods(goods);
                    refreshDeleteButton();
                    break;
                case "MEBUYDOWNLOADUPDATELIST":
                    updateGoods(goods);
                    refreshDeleteButton();
                    break;
                // On confirm, downloads a reader from the address stored under gRemoteGooglePdf;
                // the download listener does nothing on start or finish.
                case "MEBUYDOWNLOADNOPDFREADER":

                    new ConfirmDialog(MaterialDetailActivity.this,
                            "提示",
                            "少年！你的手机竟然没有阅读器！\n赶紧安装再愉快地打开文件吧~",
                            "马上安装",
                            "以后再说",
                            true,
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    PdfDownloader dlPdf = new PdfDownloader(App.context,
                                            PrefsStore.getInstance().getString("gRemoteGooglePdf"), "googlePdf",null,new DownloadListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    });
                                    dlPdf.start();
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {
                                }
                            }).show();
                    break;
                // On confirm, the wifi-only limit is turned off, the goods is given status 2 and
                // rebroadcast as a continue action, which this same receiver also receives.
                case "MEBUYDOWNLOADONLYWIFI":

                    new ConfirmDialog(MaterialDetailActivity.this,
                            "提醒",
                            "当前设置了仅wifi联网模式，如需要在2G/3G/4G网络下使用，需要更改设置。",
                            "马上更改",
                            "取消",
                            true,
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    PrefsStore.getInstance().putBoolean("gDownloadWifiLimit",false);
                                    Intent intent = new Intent();
                                    intent.putExtra("data",goods);
                                    goods.setAndroidDownloadstatus(2);
                                    intent.setAction("MEBUYDOWNLOADCONTUNUE");
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void onCancel(ConfirmDialog dialog) {

                                }
                            }).show();
                    // The list and delete button are refreshed at once, before the user answers
                    // the dialog.
                    updateGoods(goods);
                    refreshDeleteButton();
                    break;
            }
        }
    }

    /**
     * Replaces, in place, the first entry whose getId matches the broadcast goods; a null goods or
     * an unknown id leaves the list unchanged. The adapter is not notified here, so callers follow
     * with refreshDeleteButton.
     */
    private void updateGoods(MeBuyGoodsDetail goods){
        // 更新指定商品
        if(goods != null){
            for(int i=0;i<goodsList.size();i++){
                if(goods.getId() == goodsList.get(i).getId()){
                    goodsList.set(i, goods);
                    return;
                }
            }
        }
    }



    /**
     * Reads the material extra and the isFromMeBuy flag; it must run before initViews, which reads
     * material for the title and buy state.
     */
    private void adjustHeaderHeight(){

        // 抓取传入的专辑数据
        Intent intent = getIntent();
        material = (Materials)intent.getSerializableExtra("material");
        fromMeBuy = intent.getBooleanExtra("isFromMeBuy",false);

    }

    /**
     * Builds the header, applies the buy state from the intent's material, attaches the adapter,
     * starts the first fetch and then wires the buttons.
     */
    private void initViews(){
        mainPackage = "com.garlanor.material";
        if(material != null){
            titleText.setText(material.getName());
        }
        View.inflate(this, R.layout.body_material, bodyBox);
        goodsListView = (ListView)findViewById(R.id.lvMaterialList);

        // 创建头部
        View headerView = LayoutInflater.from(App.context).inflate(R.layout.item_material_header,goodsListView,false);
        thumbImage = (ImageView)headerView.findViewById(R.id.imgMaterialThumb);
        descText = (TextView)headerView.findViewById(R.id.txtMaterialDesc);
        deleteButton = (ImageView)headerView.findViewById(R.id.btnMaterialdelete);
        buyAbleLayout = headerView.findViewById(R.id.layBuyAble);
        buyUnableLayout = headerView.findViewById(R.id.layBuyUnable);
        buyButton = (ImageView)headerView.findViewById(R.id.buyBtn);
        priceText = (TextView)headerView.findViewById(R.id.albumPrice);

        topRightButton = (RelativeLayout)findViewById(R.id.btnTopRightBtn);
        inviteFriendsLayout = (LinearLayout)headerView.findViewById(R.id.layInviteFriends);

        // 初始化购买状态
        applyBuyState();


        // Header views are added before setAdapter, which older ListView versions require.
        goodsListView.addHeaderView(headerView);
        goodsListView.setAdapter(goodsAdapter);

        if(material != null){
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance(MaterialDetailActivity.this).open(material.getYouzanUrl(),"com.garlanor.material", new String[] { "materials_activity_buybtn" });
                }
            });
            priceText.setText(material.getPrice());
        }
        // The fetch callback may call syncGoods and applyBuyState, both of which use the views and
        // adapter set up above.
        onRetry();

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //collectSelectedGoods返回true时selectedGoods至少有一项
                if (collectSelectedGoods()) {
                    // Asks the workflow receiver to open the edit action with every goods whose
                    // status is not 0; selectedGoods is the ArrayList made in onCreate, so the
                    // Serializable cast holds.
                    Intent intent = new Intent("com.garlanor.workflow");
                    intent.putExtra("page", "com.garlanor.material");
                    intent.putExtra("action", "materialedit");
                    intent.putExtra("goodslist", (Serializable) selectedGoods);
                    sendBroadcast(intent);
                }
            }
        });
        buyAbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen was opened from the purchases page, going back returns there
                // instead of broadcasting a fresh navigation to it.
                if(fromMeBuy){
                    goBack();
                }else {
                    Intent intent = new Intent("com.garlanor.workflow");
                    intent.putExtra("page", "com.garlanor.material");
                    intent.putExtra("action", "mebuy");
                    intent.putExtra("showPdfIndex", true);
                    sendBroadcast(intent);
                }
            }
        });

        if(material != null){
            ImageLoader.getInstance().displayImage(material.getAvatar(), thumbImage, ImageOptions.withPlaceholder(R.drawable.bg_album));
            // 专辑描述
            descText.setText(material.getDescription());
        }
    }

    /**
     * Merges the server list into the database: goods not yet stored are inserted under this
     * material's numIid and keep the server's status, while stored goods are updated when
     * needsUpdate says so and then take their status from the database. Example: a stored row
     * whose status is 3 and that needs updating gets 4 set on its list entry before update, and
     * the status is then read back from the database.
     */
    private void syncGoods() {
        for (int i = 0; i < goodsList.size(); i++) {

            //是否存在
            if(!goodsStore.contains(goodsList.get(i))){
                goodsStore.insert(material.getNumIid(), goodsList.get(i));
            }else {
                //本地已下载完成且数据需要更新时，状态改为4
                if (goodsStore.getDownloadStatus(goodsList.get(i)) == 3 && goodsStore.needsUpdate(goodsList.get(i))) {
                    goodsList.get(i).setAndroidDownloadstatus(4);
                    goodsStore.update(goodsList.get(i));
                }
                 else if (goodsStore.needsUpdate(goodsList.get(i))) {
                    goodsStore.update(goodsList.get(i));
                }

                // Runs for every goods already stored, so the status shown for them comes from the
                // database, not from the server.
                goodsList.get(i).setAndroidDownloadstatus(goodsStore.getDownloadStatus(goodsList.get(i)));

            }

        }
        //刷新UI
        goodsAdapter.setData(goodsList);
        refreshDeleteButton();

        //删除本地有而服务端列表中没有的数据
        final List<MeBuyGoodsDetail> goodsListLocal = goodsStore.queryByMaterial(material.getNumIid());
        for(MeBuyGoodsDetail cmd : goodsListLocal){
            if(!goodsList.contains(cmd)){
                goodsStore.delete(cmd);
            }
        }
    }

    /**
     * Fallback after any failed fetch: shows the stored rows for this material, or the no-network
     * view only when the query returns null; an empty result is shown as an empty list.
     */
    private void loadLocalGoods(){
        final List<MeBuyGoodsDetail> goodsListLocal = goodsStore.queryByMaterial(material.getNumIid());
        if (goodsListLocal == null) {
                // 本地也没有数据，显示无网络提示
                setNoNetworkVisible(true);
        }else{
                // 显示本地数据
                goodsList = goodsListLocal;
                goodsAdapter.setData(goodsList);
                refreshDeleteButton();
        }
    }


    // 根据是否已购买切换界面
    private void applyBuyState(){
        // Paid means exactly 1; any other value takes the locked branch. The paid branch also
        // clears purchaseLocked, so later resumes stop fetching.
        if(material.getIsPaid() == 1){
            buyAbleLayout.setVisibility(View.VISIBLE);
            buyUnableLayout.setVisibility(View.GONE);
            purchaseLocked = false;
            goodsAdapter.setPurchased(true);
            goodsAdapter.setMaterial(material);
            goodsAdapter.notifyDataSetChanged();
            topRightButton.setVisibility(View.GONE);
            inviteFriendsLayout.setVisibility(View.GONE);

        }else{
            // 兑换码显示
            if(material.getIsInvite() == 1){
                // The exchange button is shown only for invite materials when gIsNewID is set;
                // this branch never hides it, so otherwise it keeps its current visibility.
                if(PrefsStore.getInstance().getBoolean("gIsNewID",false)){
                    topRightButton.setVisibility(View.VISIBLE);
                    topRightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ExchangeDialog(MaterialDetailActivity.this, null, new ExchangeDialog.ExchangeListener() {
                                @Override
                                public void onExchanged(Materials material) {
                                    // The OK button fetches again, so a successful exchange
                                    // reaches the screen through applyBuyState.
                                    new ConfirmDialog(MaterialDetailActivity.this, "", "恭喜你，兑换成功！", "确定", "", false, new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm(ConfirmDialog dialog) {
                                            onRetry();
                                        }

                                        @Override
                                        public void onCancel(ConfirmDialog dialog) {

                                        }
                                    }).show();
                                }
                            }).show();
                        }
                    });
                }

                // 邀请好友
                inviteFriendsLayout.setVisibility(View.VISIBLE);
                inviteFriendsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MaterialDetailActivity.this,InviteCampaignActivity.class);
                        startActivity(intent);
                    }
                });
            }
            // Runs for every unpaid material, whether or not it is an invite material.
            buyUnableLayout.setVisibility(View.VISIBLE);
            buyAbleLayout.setVisibility(View.GONE);
            // Makes onResume fetch again, so the buy state is checked each time this screen comes
            // back to the foreground.
            purchaseLocked = true;
            goodsAdapter.setPurchased(false);
            goodsAdapter.setMaterial(material);
            goodsAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Returns true when at least one goods has a status other than 0; both refreshDeleteButton and
     * the delete click handler rely on this result and on the list it leaves behind.
     */
    private boolean collectSelectedGoods(){
        //每次使用前应该清空list
        selectedGoods.clear();
        for(int i = 0; i < goodsList.size(); i++){
            if(goodsList.get(i).getAndroidDownloadstatus() != 0){
                selectedGoods.add(goodsList.get(i));
            }
        }
        if(selectedGoods.size() > 0){
            return true;
        }
        return false;
    }

    // 删除按钮刷新
    private void refreshDeleteButton(){
        // Notifies the adapter first so status changes written into goodsList show up, then shows
        // the delete button only when some goods has a non-zero status.
        goodsAdapter.notifyDataSetChanged();
        if(collectSelectedGoods()){
            deleteButton.setVisibility(View.VISIBLE);
        }else{
            deleteButton.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onRetry() {
        super.onRetry();
        MaterialTaskApi.fetchMaterialDetail(material.getId(), new Callbacks.ResponseCallback() {
            @Override
            public boolean onResponse(String str) {
                try {
                    if (str != null) {
                        MaterialDetailResponse resp = MaterialTaskApi.parseMaterialDetail(str);
                        if (resp != null) {
                            if (resp.getResultCode().equals("0000")) {
                                setNoNetworkVisible(false);
                                goodsList = resp.getResponse().getGoodsList();

                                // 重要 更新当前专辑数据
                                material = resp.getResponse().getMaterial();
                                syncGoods();
                                applyBuyState();

                                return true;
                            }else{
                                loadLocalGoods();
                                return false;
                            }
                        }
                    }
                    // 请求失败时读取本地数据
                    loadLocalGoods();
                    return false;

                } catch (Exception e) {
                    loadLocalGoods();
                    ErrorReporter.getInstance().report(e);
                    return false;
                }
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adjustHeaderHeight();

        hidePlayer();

        // These must exist before initViews: applyBuyState calls the adapter, and the fetch
        // callback uses the list, the database and selectedGoods.
        goodsList = new ArrayList<>();
        goodsStore = new GoodsDetailDao(MaterialDetailActivity.this);
        selectedGoods = new ArrayList<>();
        goodsAdapter = new MaterialAdapter(this,goodsList);

        initViews();

        // 广播
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MEBUYDOWNLOADADD");
        filter.addAction("MEBUYDOWNLOADPAUSE");
        filter.addAction("MEBUYDOWNLOADCONTUNUE");
        filter.addAction("MEBUYDOWNLOADCOMPLETE");
        filter.addAction("MEBUYDOWNLOADERROR");
        filter.addAction("MEBUYDOWNLOADING");

        filter.addAction("MEBUYDOWNLOADONLYWIFI");
        filter.addAction("MEBUYDOWNLOADNOPDFREADER");

        filter.addAction("MEBUYDOWNLOADUPDATELIST");
        // Registered after initViews, so broadcasts arrive only once the list, the adapter and the
        // delete button exist.
        registerReceiver(downloadReceiver, filter);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the parent teardown.
        if(downloadReceiver != null){
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 未购买时回到页面重新获取购买状态
        if (purchaseLocked) {onRetry();}
    }




}
