package com.sina.wabei.receiver;

import android.content.Context;
import android.content.Intent;

import com.sina.wabei.ActivityStack;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.PushType;
import com.sina.wabei.ui.ArticleDetailActivity;
import com.sina.wabei.ui.ArticleDetailFragment;
import com.sina.wabei.ui.MessageActivity;
import com.sina.wabei.util.JsonUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the screen a push notification points at. The message's custom text is JSON:
 * {"type":0,"item":{article}} opens the article, {"type":2} opens the messages screen. The screen
 * gets "isRun" = whether the app already had an activity, so closing it restarts the app
 * otherwise.
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        try {
            JSONObject custom = new JSONObject(msg.custom);
            boolean isRun = ActivityStack.getInstance().currentActivity() != null;
            Intent intent = null;
            switch (custom.optInt("type", -1)) {
                case PushType.ARTICLE_TYPE:
                    Article article = JsonUtil.fromJson(custom.optString("item"), Article.class);
                    if (article != null) {
                        intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra(ArticleDetailActivity.CLASS_TAG, ArticleDetailFragment.class.getName());
                        intent.putExtra("item", article);
                    }
                    break;
                case PushType.SYSTEM_INFO_TYPE:
                    intent = new Intent(context, MessageActivity.class);
                    break;
            }
            if (intent != null) {
                intent.putExtra("isRun", isRun);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            com.sina.wabei.util.Logger.error("push custom: " + e.getMessage());
        }
    }
}
