/*
 * Shows the user's purchased goods in up to three tabs (album, pdf, other), filled from a network
 * fetch that runs on every resume. When the fetch fails, it falls back to a JSON copy kept in
 * PrefsStore. onCreate reads the launch extras, builds empty lists and their two adapters, then
 * inflates and wires the views. Both onRetry and loadCachedItems sort the response items by type
 * into the goods lists, refresh the adapters and pick a tab. The pick lives in selectedTab, which
 * starts at -1 and takes the first non-empty type; the message extra or showPdfIndex can override
 * it. Item taps send a com.garlanor.workflow broadcast instead of opening a screen here.
 */
package com.garlanor.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlanor.activity.PlateActivity;
import com.garlanor.activity.me.adapter.MeBuyListAdapter;
import com.garlanor.net.Callbacks;
import com.garlanor.util.ErrorReporter;
import com.garlanor.util.Navigator;
import com.garlanor.util.PrefsStore;
import com.garlanor.util.StatsTracker;
import com.garlanor.model.MeBuyGoods;
import com.garlanor.model.MeBuyItem;
import com.garlanor.model.Message;
import com.garlanor.task.MeBuyApi;
import com.garlanor.task.resp.MeBuyGoodsResponse;
import com.google.gson.Gson;
import com.valvofen.Bee.R;

import java.util.ArrayList;
import java.util.List;

public class MeBuyActivity extends PlateActivity {
    private Message message;
    /**
     * When true, every load forces selectedTab to 1 (pdf), whatever the goods or the message say.
     */
    private boolean showPdfIndex = false;
    private List<MeBuyGoods> pdfGoods;
    private List<MeBuyGoods> otherGoods;
    private List<MeBuyGoods> albumGoods;
    private List<MeBuyItem> items;

    private MeBuyListAdapter pdfAdapter;
    private MeBuyListAdapter albumAdapter;

    private ListView pdfList;
    private View pdfView;
    private ListView albumList;
    private View albumView;
    private View otherView;
    private View emptyView;

    /**
     * -1 until a load finds a non-empty type; 0 album, 1 pdf, 2 other, matching the cases in
     * selectTab. It is never reset, so on later resumes the first-non-empty rule no longer applies
     * and the previous or user-chosen tab is kept.
     */
    private int selectedTab = -1;

    private TextView albumTab;
    private TextView pdfTab;
    private TextView otherTab;

    private RelativeLayout albumCursor;
    private RelativeLayout pdfCursor;
    private RelativeLayout otherCursor;

    private LinearLayout tabTextLayout;
    private LinearLayout cursorLayout;

    /**
     * Reads the launch extras into message and showPdfIndex. This must run before any load,
     * because selectTabFromMessage and the showPdfIndex branch both read them.
     */
    private void adjustHeaderHeight() {
        Intent intent = getIntent();
        message = (Message) intent.getSerializableExtra("message");
        showPdfIndex = intent.getBooleanExtra("showPdfIndex", false);
    }

    private void initViews() {
        // The same page identifier that the item-click broadcasts below send as their page extra.
        mainPackage = "com.garlanor.mebuy";

        //self layout
        hidePlayer();
        titleText.setText("我的已购");
        // The body layout is inflated into bodyBox first, so the findViewById calls below can find
        // its views.
        View.inflate(this, R.layout.body_me_buy, bodyBox);

        //find views
        albumCursor = (RelativeLayout) findViewById(R.id.layMeBuyAlbumCursor);
        pdfCursor = (RelativeLayout) findViewById(R.id.layMeBuyPdfCursor);
        otherCursor = (RelativeLayout) findViewById(R.id.layMeBuyOtherCursor);

        albumTab = (TextView) findViewById(R.id.txtMeBuyAlbum);
        pdfTab = (TextView) findViewById(R.id.txtMeBuyPdf);
        otherTab = (TextView) findViewById(R.id.txtMeBuyOther);

        tabTextLayout = (LinearLayout) findViewById(R.id.layMeBuyTxt);
        cursorLayout = (LinearLayout) findViewById(R.id.layMeBuyCursor);

        pdfList = (ListView) findViewById(R.id.lvMeBuyPdfItem);
        // pdfAdapter already exists here because onCreate builds both adapters before calling
        // initViews.
        pdfList.setAdapter(pdfAdapter);

        albumList = (ListView) findViewById(R.id.lvMeBuyAlbumItem);
        albumList.setAdapter(albumAdapter);

        emptyView = (View) findViewById(R.id.layMeBuyItemEmpty);

        pdfView = (View) findViewById(R.id.layViewMePdf);
        albumView = (View) findViewById(R.id.layViewMeAlbum);
        otherView = (View) findViewById(R.id.layViewMeOther);

        //set listeners
        pdfList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes pdfGoods directly. This works because refreshAdapters
                // hands the adapter the same list this field points to, so rows and indexes stay
                // in step.
                StatsTracker.getInstance().track("mebuy_item_click", "type", "1", "audio_id", pdfGoods.get(i).getNumIid());
                // Opening the material is left to whoever handles the "com.garlanor.workflow"
                // broadcast. page and action tell it where the request came from and what to open.
                Intent intent = new Intent("com.garlanor.workflow");
                intent.putExtra("material", pdfGoods.get(i).getMaterial());
                intent.putExtra("isFromMeBuy", true);
                intent.putExtra("page", "com.garlanor.mebuy");
                intent.putExtra("action", "material");
                sendBroadcast(intent);
            }
        });

        albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Album taps are tracked with type "2" and pdf taps with type "1", the reverse of
                // the MeBuyItem type codes.
                StatsTracker.getInstance().track("mebuy_item_click", "type", "2", "audio_id", albumGoods.get(i).getNumIid());
                Intent intent = new Intent("com.garlanor.workflow");
                intent.putExtra("page", "com.garlanor.mebuy");
                intent.putExtra("action", "album");
                intent.putExtra("album", albumGoods.get(i).getAlbum());
                sendBroadcast(intent);
            }
        });

        // The empty view becomes visible only when no tab has goods; tapping it opens the main
        // page.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.open(MeBuyActivity.this, "com.garlanor.main", null);
            }
        });

        albumTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedTab is stored as well as applied, so a reload on the next resume keeps
                // the tab the user chose.
                selectedTab = 0;
                selectTab(0);
            }
        });

        pdfTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 1;
                selectTab(1);
            }
        });

        otherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab = 2;
                selectTab(2);
            }
        });
    }

    /**
     * Marks the chosen tab with the yellow cursor and text, turns the others white, and shows only
     * that tab's content view. Any other value, including -1 when no type had goods, falls to
     * default and changes nothing.
     */
    private void selectTab(int tab) {
        switch(tab) {
            //album
            case 0:
                albumCursor.setBackgroundColor(getResources().getColor(R.color.download_yellow));
                pdfCursor.setBackgroundColor(getResources().getColor(R.color.transparent));
                otherCursor.setBackgroundColor(getResources().getColor(R.color.transparent));

                albumTab.setTextColor(getResources().getColor(R.color.download_yellow));
                otherTab.setTextColor(getResources().getColor(R.color.white));
                pdfTab.setTextColor(getResources().getColor(R.color.white));

                otherView.setVisibility(View.GONE);
                albumView.setVisibility(View.VISIBLE);
                pdfView.setVisibility(View.GONE);

                break;

            //pdf
            case 1:
                albumCursor.setBackgroundColor(getResources().getColor(R.color.transparent));
                pdfCursor.setBackgroundColor(getResources().getColor(R.color.download_yellow));
                otherCursor.setBackgroundColor(getResources().getColor(R.color.transparent));

                albumTab.setTextColor(getResources().getColor(R.color.white));
                otherTab.setTextColor(getResources().getColor(R.color.white));
                pdfTab.setTextColor(getResources().getColor(R.color.download_yellow));

                otherView.setVisibility(View.GONE);
                albumView.setVisibility(View.GONE);
                pdfView.setVisibility(View.VISIBLE);

                break;

            //other
            case 2:
                albumCursor.setBackgroundColor(getResources().getColor(R.color.transparent));
                pdfCursor.setBackgroundColor(getResources().getColor(R.color.transparent));
                otherCursor.setBackgroundColor(getResources().getColor(R.color.download_yellow));

                albumTab.setTextColor(getResources().getColor(R.color.white));
                otherTab.setTextColor(getResources().getColor(R.color.download_yellow));
                pdfTab.setTextColor(getResources().getColor(R.color.white));

                otherView.setVisibility(View.VISIBLE);
                albumView.setVisibility(View.GONE);
                pdfView.setVisibility(View.GONE);

                break;

            default:
                break;
        }
    }

    /**
     * Shows or hides each tab and its cursor from the flags; i starts at 3 and drops by one per
     * hidden tab. For example, album and pdf true with other false gives i = 2, so the bar shows;
     * only pdf true gives i = 1, so the bar hides, while selectTab has still made the pdf content
     * visible.
     */
    private void setTabsVisible(boolean album, boolean pdf, boolean other) {
        if (album || pdf || other){
            int i = 3;

            emptyView.setVisibility(View.GONE);

            if (!album) {
                albumCursor.setVisibility(View.GONE);
                albumTab.setVisibility(View.GONE);
                i--;
            } else {
                albumCursor.setVisibility(View.VISIBLE);
                albumTab.setVisibility(View.VISIBLE);
            }
            if (!pdf) {
                pdfCursor.setVisibility(View.GONE);
                pdfTab.setVisibility(View.GONE);
                i--;
            } else {
                pdfCursor.setVisibility(View.VISIBLE);
                pdfTab.setVisibility(View.VISIBLE);
            }
            if (!other) {
                otherCursor.setVisibility(View.GONE);
                otherTab.setVisibility(View.GONE);
                i--;
            } else {
                otherCursor.setVisibility(View.VISIBLE);
                otherTab.setVisibility(View.VISIBLE);
            }
            // i counts the tabs left visible. With one or none left, the whole tab bar is hidden:
            // a single tab needs no switching. Each tab is shown or hidden again on every call.
            if (i <= 1) {
                hideTabs();
            } else {
                cursorLayout.setVisibility(View.VISIBLE);
                tabTextLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Nothing purchased in any type: the bar goes and the empty view takes its place.
            hideTabs();
            showEmptyView();
        }
    }

    private void hideTabs() {
        cursorLayout.setVisibility(View.GONE);
        tabTextLayout.setVisibility(View.GONE);
    }

    /**
     * Reads the JSON that a successful onRetry stored under gMeBuyItem and applies it the same way
     * a fresh response is applied. If nothing is stored, or the stored value is empty, only the
     * no-network state is shown and the lists keep their current contents.
     */
    private void loadCachedItems() {
        String itemsJson = PrefsStore.getInstance().get("gMeBuyItem");

        if (itemsJson != null && !itemsJson.equals("")) {
            Gson gson = new Gson();
            MeBuyGoodsResponse response = gson.fromJson(itemsJson, MeBuyGoodsResponse.class);
            response.getResponse();

            items = response.getResponse();

            boolean hasAlbum = false;
            boolean hasText = false;

            // Each type code replaces its list field. If a type appears twice, the later entry
            // wins. Type 3 never sets a flag, so setTabsVisible below always hides the other tab.
            for (int i = 0; i < items.size(); i++) {
                MeBuyItem item = items.get(i);
                if (item.getType() == 1) { //album type
                    albumGoods = item.getGoodlist();
                    albumTab.setText(item.getName());
                    if (albumGoods.size() > 0) {
                        if (selectedTab == -1)
                            selectedTab = 0;
                        hasAlbum = true;
                    }
                } else if (item.getType() == 2) { //pdf
                    pdfGoods = item.getGoodlist();
                    pdfTab.setText(item.getName());
                    if (pdfGoods.size() > 0) {
                        if (selectedTab == -1)
                            selectedTab = 1;
                        hasText = true;
                    }
                }  else if (item.getType() == 3) { //other
                    otherGoods = item.getGoodlist();
                    otherTab.setText(item.getName());
                    if (otherGoods.size() > 0) {
                        if (selectedTab == -1)
                            selectedTab = 2;
                    }
                }
            }

            // Runs after the loop because the loop reassigned the list fields to the response's
            // lists.
            refreshAdapters();

            // A matching message id overrides the first-non-empty default, but only when
            // showPdfIndex is false.
            if (!showPdfIndex)
                selectTabFromMessage();
            else
                selectedTab = 1;

            selectTab(selectedTab);
            setTabsVisible(hasAlbum, hasText, false);

        } else {
            setNoNetworkVisible(true);
        }
    }

    /**
     * Only pdfView is hidden here; the album and other views keep whatever visibility selectTab
     * last gave them.
     */
    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        pdfView.setVisibility(View.GONE);
    }

    /**
     * setData passes the new list references, because the fields now point at different lists than
     * the ones the adapters were built with; notify alone would keep showing the old lists.
     */
    private void refreshAdapters() {
        pdfAdapter.setData(pdfGoods);
        pdfAdapter.notifyDataSetChanged();
        albumAdapter.setData(albumGoods);
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Looks for the message's ext id among album goods first, then pdf goods, and the first match
     * wins. An id present in both lists selects 0. No match, or no message, leaves selectedTab
     * unchanged.
     */
    private void selectTabFromMessage() {
        if (message != null) {
            int idInMessage = message.getExtId();
            if (albumGoods.size() > 0) {
                for (int i = 0; i < albumGoods.size(); i++) {
                    if (albumGoods.get(i).getNumIid() == idInMessage) {
                        selectedTab = 0;
                        return;
                    }
                }
            }

            if (pdfGoods.size() > 0) {
                for (int i = 0; i < pdfGoods.size(); i++) {
                    if (pdfGoods.get(i).getNumIid() == idInMessage) {
                        selectedTab = 1;
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();

        // The stored clientid must parse as a decimal int; otherwise parseInt throws here, before
        // any fetch starts and outside the try below.
        String clientId = PrefsStore.getInstance().get("clientid");
        MeBuyApi.fetch(Integer.parseInt(clientId), new Callbacks.ResponseCallback() {
            @Override
            public boolean onResult(String json) {
                // Every failure path (null json, null parse, a result code other than "0000", or
                // an exception) falls back to loadCachedItems. The callback returns true only
                // after a successful load.
                try {
                    if (json != null) {
                        MeBuyGoodsResponse response = MeBuyApi.parse(json);

                        if (response != null) {
                            if (response.getResultCode().equals("0000")) {
                                boolean hasAlbum = false;
                                boolean hasText = false;

                                setNoNetworkVisible(false);

                                items = response.getResponse();

                                for (int i = 0; i < items.size(); i++) {
                                    MeBuyItem item = items.get(i);
                                    if (item.getType() == 1) { //album
                                        albumGoods = item.getGoodlist();
                                        albumTab.setText(item.getName());
                                        if (albumGoods.size() > 0) {
                                            if (selectedTab == -1)
                                                selectedTab = 0;
                                            // In this loop album goods set hasText and pdf goods
                                            // set hasAlbum; the setTabsVisible call below swaps
                                            // them back.
                                            hasText = true;
                                        }
                                    } else if (item.getType() == 2) { //pdf
                                        pdfGoods = item.getGoodlist();
                                        pdfTab.setText(item.getName());
                                        if (pdfGoods.size() > 0) {
                                            if (selectedTab == -1)
                                                selectedTab = 1;
                                            hasAlbum = true;
                                        }
                                    } else if (item.getType() == 3) { //other
                                        otherGoods = item.getGoodlist();
                                        otherTab.setText(item.getName());
                                        if (otherGoods.size() > 0) {
                                            if (selectedTab == -1)
                                                selectedTab = 2;
                                        }
                                    }
                                }

                                Gson gson = new Gson();
                                // The whole response is saved as JSON, so the next failed fetch
                                // can rebuild the same tabs from loadCachedItems.
                                PrefsStore.getInstance().put("gMeBuyItem", gson.toJson(response));

                                refreshAdapters();

                                if (!showPdfIndex)
                                    selectTabFromMessage();
                                else
                                    selectedTab = 1;
                                selectTab(selectedTab);
                                // hasText carries the album flag and hasAlbum the pdf flag here,
                                // so this order gives album goods the album tab, as
                                // loadCachedItems does.
                                setTabsVisible(hasText, hasAlbum, false);

                                return true;
                            } else {
                                loadCachedItems();
                            }
                        } else {
                            loadCachedItems();
                        }
                    } else {
                        loadCachedItems();
                    }
                } catch (Exception e) {
                    // Exceptions raised while applying the response also land here: the cache is
                    // loaded first, then the error is reported.
                    loadCachedItems();

                    ErrorReporter.getInstance().report(e);
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adjustHeaderHeight();

        // Lists and adapters are created before initViews, since initViews attaches the adapters
        // to the ListViews; the lists also keep the click handlers and refreshAdapters off null
        // before the first load.
        pdfGoods = new ArrayList<MeBuyGoods>();
        albumGoods = new ArrayList<MeBuyGoods>();
        otherGoods = new ArrayList<MeBuyGoods>();
        pdfAdapter = new MeBuyListAdapter(pdfGoods);
        albumAdapter = new MeBuyListAdapter(albumGoods);
        items = new ArrayList<MeBuyItem>();

        //load layouts
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The fetch runs on every resume, so the purchases refresh each time the user returns to
        // this screen.
        onRetry();
    }
}
