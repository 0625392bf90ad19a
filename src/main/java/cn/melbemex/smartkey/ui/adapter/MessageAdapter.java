/*
 * Binds stored warning messages to list rows. Each row's child views are found once and cached in
 * a ViewHolder kept as the view's tag, and later binds of a recycled row reuse that holder. Unread
 * messages are drawn in fake bold, and a type code picks the icon and the label. The row's delete
 * button removes the message from the database and from the adapter's list, then refreshes the
 * list.
 */
package cn.melbemex.smartkey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.ui.adapter.common.CommonAdapter;

public class MessageAdapter extends CommonAdapter<Warn> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means a new row. It is inflated with no parent, so the root's layout
        // params from XML are not applied.
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_listitem_message, null);
            mViewHolder = new ViewHolder();
            mViewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            mViewHolder.btnDelete = (Button) convertView.findViewById(R.id.item_delete);
            mViewHolder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
            mViewHolder.imgType = (ImageView) convertView.findViewById(R.id.img_msg_type);
            mViewHolder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // mData is the adapter's backing list, indexed directly by position.
        final Warn warn = mData.get(position);

        // 未读消息加粗显示
        mViewHolder.txtTitle.getPaint().setFakeBoldText(!warn.getRead());
        // The flag is set both ways on every bind because a recycled row keeps the paint state of
        // the message it last showed.
        mViewHolder.txtTime.getPaint().setFakeBoldText(!warn.getRead());
        mViewHolder.txtType.getPaint().setFakeBoldText(!warn.getRead());

        mViewHolder.txtTitle.setText(warn.getTitle());
        mViewHolder.txtTime.setText(warn.getTimestamp());
        // A String switch calls hashCode on the value, so getType() must not return null. Several
        // codes share an icon, such as DHTX and XHTX both using the lock icon.
        switch (warn.getType()){
            case "PZBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_pengzhuang);
                mViewHolder.txtType.setText("碰撞报警");
                break;
            case "CFBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_cefan);
                mViewHolder.txtType.setText("侧翻报警");
                break;
            case "DHTX":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_lock);
                mViewHolder.txtType.setText("启动提醒");
                break;
            case "XHTX":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_lock);
                mViewHolder.txtType.setText("熄火提醒");
                break;
            case "CGBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_fangdao);
                mViewHolder.txtType.setText("磁感报警");
                break;
            case "JGBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_fangdao);
                mViewHolder.txtType.setText("见光报警");
                break;
            case "STBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_fangdao);
                mViewHolder.txtType.setText("锁头报警");
                break;
            case "CLZDBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_fangdao);
                mViewHolder.txtType.setText("车轮转动报警");
                break;
            case "DDBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_fangdao);
                mViewHolder.txtType.setText("断电报警");
                break;
            case "GYCDBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_power);
                mViewHolder.txtType.setText("外部充电电压高报警");
                break;
            case "DYJQBLBJ":
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice_power);
                mViewHolder.txtType.setText("电源接触不良报警");
                break;
            default:
                // Unknown codes get the generic icon and an empty label. The label has to be
                // cleared here, or a recycled row would keep the previous message's type.
                mViewHolder.imgType.setImageResource(R.drawable.icon_msg_notice);
                mViewHolder.txtType.setText("");
                break;
        }

        // A new listener is set on each bind and captures this position's warn, so a recycled
        // row's button deletes the message it currently shows. The database row is deleted first,
        // then the same object is removed from mData, and notifyDataSetChanged redraws the list
        // without it.
        mViewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.getDaoSession().getWarnDao().delete(warn);
                mData.remove(warn);
                AppContext.showToast("删除成功");
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Caches the five child views of one row so rebinding skips findViewById.
     */
    private class ViewHolder {
        public Button btnDelete;
        public TextView txtTitle;
        public TextView txtType;
        public TextView txtTime;
        public ImageView imgType;
    }
}
