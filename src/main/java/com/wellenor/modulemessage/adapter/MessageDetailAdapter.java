/*
 * Renders the stored messages of one conversation as list rows with avatar, text and date, reusing
 * row views through a holder kept in the row's tag. Messages with a non-negative action get
 * two-colour HTML text plus a trailing prompt, and open their target through JumpHelper when the
 * text is tapped. Other messages show plain text with the placeholder turned into real line
 * breaks. The first row gets an extra top margin above its date block so the list starts with a
 * gap.
 */
package com.wellenor.modulemessage.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseListAdapter;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.base.utils.TypeRecordUtils;
import com.wellenor.basemodels.model.MessageModel;
import com.wellenor.modulemessage.R;

import java.util.List;

/**
 * 消息详情列表适配器
 */
public class MessageDetailAdapter extends BaseListAdapter<MessageModel> {

    public MessageDetailAdapter(Context context, List<MessageModel> messagemodels) {
        super(context, messagemodels);
    }

    /**
     * Holds the row's child views so a recycled row does not repeat findViewById; it is attached
     * to the row with setTag.
     */
    private static class ViewHolder {
        VelnelorImageView avatar;
        TextView content;
        TextView date;
        View dateLayout;
    }

    @Override
    protected View getItemView(int i, View convertView, ViewGroup viewGroup) {
        // 重用view
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_messagedetail, null);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.img_avatar);
            holder.content = convertView.findViewById(R.id.tv_content);
            holder.date = convertView.findViewById(R.id.tv_date);
            holder.dateLayout  = convertView.findViewById(R.id.view_datelayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageModel model = items.get(i);

        holder.avatar.setImageURI(model.getAvatar());
        holder.date.setText(model.getCreateTime());

        // The action value picks the branch: 0 or 25 gives a tappable HTML row, while any negative
        // value such as -1 gives plain text that does not respond to taps.
        if (model.getAction() >= 0) {
            // "@##@" 为换行占位符
            model.setContent(model.getContent().replace("@##@", "<br/>"));
            // The replaced text is written back into the model, so a later bind of the same
            // message finds no placeholder and the replace changes nothing; the content and the
            // prompt sit in two font tags whose colours come from ResUtils.
            holder.content.setText(Html.fromHtml(
                    "<font color=\""+ResUtils.getColor(BaseApplication.AppContext, R.color.commonItemTitleText)+"\">"+model.getContent()+"</font>"
                    +"<font color=\""+ResUtils.getColor(BaseApplication.AppContext, R.color.commonDialogTitle)+"\"><br/>赶紧去看看>></font>"
            ));
            // setOnClickListener also makes the view clickable again, undoing the
            // setClickable(false) of the plain branch when a recycled row switches to an action
            // message.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads from the model captured as final at bind time, so a tap
                    // acts on the message this row showed when it was last bound.
                    JumpHelper.dispatchActionFull(context,
                            model.getAction(),
                            model.getParam1(),
                            model.getUrl(),
                            model.getBrowser(),
                            0,
                            model.getParam1(),
                            model.getParam2()
                            );

                    // Only action 25 additionally posts a type record, with the value 15.
                    if (model.getAction() == 25) {
                        TypeRecordUtils.postType(15);
                    }
                }
            });
        }else {
            // A recycled row may still carry a listener from the HTML branch; turning clickable
            // off stops taps from reaching it.
            holder.content.setClickable(false);
            // Plain rows use a newline instead of <br/> because this text is not parsed as HTML.
            model.setContent(model.getContent().replace("@##@", "\n"));
            holder.content.setText(model.getContent());
        }

        // Margins are set in both branches because a recycled row that was once at position 0
        // would otherwise keep its 24dp top margin.
        if (i == 0) {
            // The cast requires the date block's parent in item_messagedetail to be a
            // LinearLayout, otherwise a ClassCastException is thrown.
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)holder.dateLayout.getLayoutParams();
            params.setMargins(0, ImageLoader.dpToPx(24), 0, ImageLoader.dpToPx(14));
            holder.dateLayout.setLayoutParams(params);
        }else{
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)holder.dateLayout.getLayoutParams();
            params.setMargins(0, 0, 0, ImageLoader.dpToPx(14));
            holder.dateLayout.setLayoutParams(params);
        }

        return convertView;
    }
}
