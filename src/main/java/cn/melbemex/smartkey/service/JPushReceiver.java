/*
 * Turns a custom push message into a stored alarm in order. It builds a Warn from the JSON extra
 * with Gson, adds the message text as its content and inserts it into the WARN table. It then
 * broadcasts the change, posts a notification and opens WarnActivity. Inserting first means the
 * Warn put into the Intent already carries its assigned row id.
 */
package cn.melbemex.smartkey.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.melbemex.smartkey.app.AppContext;
import cn.melbemex.smartkey.constant.Constants;
import cn.melbemex.smartkey.db.message.Warn;
import cn.melbemex.smartkey.ui.activity.controller.WarnActivity;

import com.google.gson.Gson;

/**
 * JPush自定义消息: 车辆报警
 * <p>
 * EXTRA_MESSAGE is the alarm text; EXTRA_EXTRA is JSON with the other Warn fields, e.g.
 * {"type":"PZBJ","title":"碰撞报警","value":"1","timestamp":"2026-01-01 08:00:00",
 * "latitude":32.06,"longitude":118.79,"imei":"860000000000001"}.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Warn warn = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), Warn.class);
        warn.setContent(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        AppContext.getDaoSession().getWarnDao().insert(warn);

        context.sendBroadcast(new Intent(Constants.ACTION_MESSAGE_WARN));
        NotifyManager.notifyWarn(context, warn.getTitle(), warn.getContent(), warn.getContent());

        Intent warnIntent = new Intent(context, WarnActivity.class);
        // Needed because a receiver's context is not an activity, so the new screen has to start
        // in a new task.
        warnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        warnIntent.putExtra(WarnActivity.INTENT_WARN_INFO, warn);
        context.startActivity(warnIntent);
    }
}
