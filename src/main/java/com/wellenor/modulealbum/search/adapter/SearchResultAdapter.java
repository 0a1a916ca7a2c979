/*
 * Feeds an expandable list of search results, where each group pairs a type code with a list of
 * children. Callers clear the adapter and then add groups, and the adapter reads the two parallel
 * lists by the same index. The type code picks the group header text from a five-entry table and
 * decides how each child row is filled, from plain text rows to result rows showing download and
 * now-playing marks. For type 0 groups, addGroup appends a marker entry that becomes the last
 * child and is drawn with a separate clear-row layout.
 */
package com.wellenor.modulealbum.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.SearchDataModel;
import com.wellenor.functiondownload.cache.AudioDownloadHelper;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.modulealbum.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseExpandableListAdapter {

    private Context context;

    public SearchResultAdapter() {
        // Rows are inflated with the application context, so the adapter needs no Activity to
        // build its views.
        context = BaseApplication.AppContext;
    }

    /**
     * Both parallel lists are emptied together so their indexes stay aligned; no change
     * notification is sent here.
     */
    public void clear() {
        this.groupTypes.clear();
        this.groupData.clear();
    }

    /**
     * Type 0 data must be a mutable List<String>. The marker goes into the caller's own list, and
     * the indexOf check keeps it to a single entry even when the same list is added again.
     */
    public void addGroup(int type, Object data) {
        this.groupTypes.add(type);
        if (type == 0) {
            List<String> recent = (List<String>) data;
            if (recent.indexOf("") < 0) {
                recent.add("");
            }
        }
        this.groupData.add(data);
    }

    /**
     * Indexed directly by group type, so types must stay within 0 to 4 or getGroupView throws.
     */
    private String[] groupTitles = new String[] {
            "",
            "",
            "",
            "",
            ""
    } ;

    /**
     * Parallel to groupData: entry i is the type code of group i.
     */
    public List<Integer> groupTypes = new ArrayList<>() ;
    public List<Object> groupData = new ArrayList<>() ;

    @Override
    public int getGroupCount() {
        return groupData.size() ;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group's data is read as a List whatever its type, so addGroup must only be given
        // lists.
        if (this.groupTypes.get(groupPosition) == 0 || this.groupTypes.get(groupPosition) == 1) {
            return ((List<String >) this.groupData.get(groupPosition)).size() ;
        }
        return ((List<?>)(this.groupData.get(groupPosition))).size() ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupData.get(groupPosition) ;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (this.groupTypes.get(groupPosition) == 0 || this.groupTypes.get(groupPosition) == 1) {
            return ((List<String >) this.groupData.get(groupPosition)).get(childPosition) ;
        }
        return ((List<?>)(this.groupData.get(groupPosition))).get(childPosition) ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0; hasStableIds returns false so the list does not treat them as identities.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Header views are recycled, and only the title text changes from group to group.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_title, null);
        }
        TextView title = convertView.findViewById(R.id.tv_title);
        title.setText(groupTitles[this.groupTypes.get(groupPosition)]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView, so the visibility
        // and colour set for one child never carry over to another.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_data, null);
        Object child = this.getChild(groupPosition, childPosition);

        TextView title = view.findViewById(R.id.tv_title);
        ImageView img = view.findViewById(R.id.img_downloaded);
        View playing = view.findViewById(R.id.view_playingbar);

        if (this.groupTypes.get(groupPosition) == 0) {
            title.setText((String) child);
            // The last child of a type 0 group is the marker added by addGroup, and its row is
            // swapped for the clear layout, so the title set above is discarded. For example,
            // three recent entries plus the marker give four children, and child 3 becomes the
            // clear row.
            if (childPosition == this.getChildrenCount(groupPosition) - 1) {
                view = LayoutInflater.from(context).inflate(R.layout.item_search_clear, null) ;
            }
        } else if (this.groupTypes.get(groupPosition) == 1) {
            title.setText((String) child);
        } else if (this.groupTypes.get(groupPosition) == 2) {
            SearchDataModel data = (SearchDataModel) child;
            title.setText(data.getName());
            // The downloaded icon uses INVISIBLE rather than GONE, so it keeps its space in the
            // row either way.
            if (AudioDownloadHelper.hasDownloadedAudio(data.getId())) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.INVISIBLE);
            }
            //添加播放状态
            if (PlayerFacade.getCurrentAudio() != null && PlayerFacade.getCurrentAudio().getId() == data.getId()) {
                // The playing row is matched by id against the player's current audio and gets
                // both the bar and a different title colour; both branches set the colour
                // explicitly.
                playing.setVisibility(View.VISIBLE);
                title.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonDialogTitle));
            } else {
                playing.setVisibility(View.INVISIBLE);
                title.setTextColor(ResUtils.getColor(BaseApplication.AppContext, R.color.commonItemTitleText));
            }
        } else if (this.groupTypes.get(groupPosition) == 3) {
            // Types 3 and 4 only set the title, so their download icon and playing bar keep the
            // layout's own visibility.
            title.setText(((SearchDataModel) child).getName());
        } else if (this.groupTypes.get(groupPosition) == 4) {
            title.setText(((AudioModel) child).getName());
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


}
