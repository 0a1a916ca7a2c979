/*
 * Supplies the grid cells for one emoticon page. getCount() decides how many cells exist from the
 * page's delete-button Position, and getItem() maps each cell to an emoticon or null. getView()
 * reuses or inflates a cell view and hands it to the ItemRenderer, with a flag marking the delete
 * cell. Drawing is left to the renderer, so without one the cells stay as inflated.
 */
package com.wellenor.functionim.utils.keyboard.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.functionim.R;
import com.wellenor.functionim.utils.keyboard.data.PageEntity;
import com.wellenor.functionim.utils.keyboard.interfaces.EmoticonClickListener;
import com.wellenor.functionim.utils.keyboard.interfaces.ItemRenderer;

/**
 * Cells of one emoticon page. Built by reflection from EmoticonHelper, so it keeps a single
 * public constructor.
 */
public class EmoticonsAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected PageEntity pageEntity;
    protected EmoticonClickListener clickListener;
    protected ItemRenderer<Object> renderer;

    public EmoticonsAdapter(Context context, PageEntity pageEntity, EmoticonClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pageEntity = pageEntity;
        this.clickListener = clickListener;
    }

    public void setOnDisPlayListener(ItemRenderer<Object> renderer) {
        this.renderer = renderer;
    }

    /**
     * A page with a null emoticon list counts as empty.
     */
    private int getItemCount() {
        return pageEntity.getEmoticons() == null ? 0 : pageEntity.getEmoticons().size();
    }

    // LAST fills the whole page so the delete button lands in the last cell; FOLLOW puts it
    // right after the items.
    @Override
    public int getCount() {
        switch (pageEntity.getPosition()) {
            case LAST:
                // Example: 3 rows by 7 columns gives 21 cells whatever the item count, with the
                // delete button at index 20.
                return pageEntity.getRows() * pageEntity.getNumColumns();
            case FOLLOW:
                // Example: 20 items give 21 cells, with the delete button at index 20.
                return getItemCount() + 1;
            default:
                return getItemCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Null for the delete cell and for the blank padding cells of a LAST page.
        return position < getItemCount() ? pageEntity.getEmoticons().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isDelete(int position) {
        switch (pageEntity.getPosition()) {
            case LAST:
                return position == getCount() - 1;
            case FOLLOW:
                return position == getItemCount();
            default:
                return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_emoticon, null);
            holder.rootView = convertView;
            holder.ly_root = convertView.findViewById(R.id.ly_root);
            holder.iv_emoticon = convertView.findViewById(R.id.iv_emoticon);
            holder.tv_emoticon = convertView.findViewById(R.id.tv_emoticon);
            // The holder is kept in the view's tag so a recycled view skips the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (renderer != null) {
            // isDelete() follows the same Position rules as getCount(), so the flagged cell is the
            // extra one counted there.
            renderer.render(position, parent, holder, getItem(position), isDelete(position));
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
        public TextView tv_emoticon;
    }
}
