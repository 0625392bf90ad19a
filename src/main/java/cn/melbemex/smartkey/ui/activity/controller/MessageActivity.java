/*
 * Lists stored Warn records from WarnDao.loadAllDesc in a ListView and reloads them in onStart, on
 * each "receive_message_warn" broadcast while started, and after clearing. Tapping an item marks
 * it read, saves it and opens MessageDetailActivity with its id. The title's right action opens
 * notice settings, and the clear icon asks for confirmation before deleting every record.
 */
package cn.melbemex.smartkey.ui.activity.controller;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.melbemex.smartkey.R;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.db.message.WarnDao;
import cn.melbemex.smartkey.ui.activity.BaseActivity;
import cn.melbemex.smartkey.ui.activity.user.NoticeSettingsActivity;
import cn.melbemex.smartkey.ui.adapter.MessageAdapter;

import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    private ListView lvMsg;
    private MessageAdapter mMsgAdapter;
    /**
     * Set in initData; loadData uses it, so it must be set before onStart's first reload.
     */
    private WarnDao mWarnDao;

    /**
     * 实时接收消息
     */
    private BroadcastReceiver mWarnReceiver = new BroadcastReceiver() {
        // Any matching broadcast triggers a full reload; the intent contents are not read.
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onActivityCreate(Bundle savedInstance) {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initView() {
        initTitle("消息中心", "设置");
        lvMsg = (ListView) findViewById(R.id.lv_message);
        mMsgAdapter = new MessageAdapter(this);
        lvMsg.setAdapter(mMsgAdapter);
        lvMsg.setOnItemClickListener(this);
        findViewById(R.id.img_clear).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstance) {
        mWarnDao = AppContext.getDaoSession().getWarnDao();
    }

    private void loadData(){
        // Each call replaces the adapter's data with the whole table, not just new rows.
        List<Warn> warns  = mWarnDao.loadAllDesc();
        mMsgAdapter.setData(warns);
    }

    @Override
    protected void onRightActionPressed() {
        startActivity(mContext, NoticeSettingsActivity.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped Warn is looked up by position through the adapter.
        Warn warn = mMsgAdapter.getItem(position);
        //update the status is already read
        warn.setRead(true);
        // The read flag is saved to the database, and notifyDataSetChanged redraws the list with
        // the new state.
        AppContext.getDaoSession().getWarnDao().update(warn);
        mMsgAdapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        // The detail screen receives the record's id under the key "msg_id".
        bundle.putLong("msg_id", warn.getId());
        startActivity(mContext, MessageDetailActivity.class, bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, so broadcasts sent while
        // stopped are missed; the loadData below catches up.
        IntentFilter filter = new IntentFilter("receive_message_warn");
        registerReceiver(mWarnReceiver, filter);
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart.
        unregisterReceiver(mWarnReceiver);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.img_clear){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alert_dialog);
            alertDialog.setMessage("清空所有信息？");
            alertDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes every Warn row, then reloads so the list shows empty.
                    mWarnDao.deleteAll();
                    loadData();
                }
            });
            // The negative button only closes the dialog.
            alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.create().show();
        }
    }
}
