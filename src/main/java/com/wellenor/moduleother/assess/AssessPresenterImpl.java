/*
 * Reads the assessment id, page URL and title from the launching intent and pushes them to the
 * view when it initialises; the load and event callbacks are empty.
 */
package com.wellenor.moduleother.assess;

import android.content.Intent;

import com.wellenor.base.BasePresenter;
import com.wellenor.base.ModuleRegistry;
import com.wellenor.base.event.EventMessage;
import com.google.common.base.Strings;

public class AssessPresenterImpl extends BasePresenter<AssessContract.AssessView> implements AssessContract.AssessPresenter {

    private String title = "测评";
    private String url = ModuleRegistry.webUrl + "assess_entry";
    private int assessId;

    public AssessPresenterImpl(AssessContract.AssessView view, Intent intent) {
        super(view, intent);

        // A missing assess_id extra gives 0.
        assessId = intent.getIntExtra("assess_id", 0);
        // keep the default entry page when no url is passed
        String extraUrl = intent.getStringExtra("url");
        if (!Strings.isNullOrEmpty(extraUrl)) {
            url = extraUrl;
        }
        // A missing title extra leaves title null, and onInitView then skips setTitle, so the
        // fragment keeps its own title text.
        title = intent.getStringExtra("title");
    }

    @Override
    public void onInitView() {
        if (!Strings.isNullOrEmpty(title)) {
            view.setTitle(title);
        }

        // setId runs before setUrl so that the toolbar choice and the id read by onPageFinished
        // are in place before loading starts.
        view.setId(assessId);

        view.setUrl(url);
    }

    @Override
    public void onLoadState(boolean showLoadingUI, boolean forceUpdate) {

    }

    @Override
    public void onEventComming(EventMessage message) {

    }
}
