/*
 * Shows the list of red packets the server returns for "red_list" and lets the user claim one by
 * tapping it. A tap sends "grab_red" with the item's id. On success it opens RedPacketedActivity
 * for a result, passing the amount and message. Status 200001 instead shows a share dialog. When
 * RedPacketedActivity returns RESULT_OK, this list closes too. The fields adapter, mId and
 * mToShareDialog are shared between the list callbacks and the grab callbacks.
 */
package com.sina.wabei.ui.redPacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sina.wabei.R;
import com.sina.wabei.click.ResultSupplier;
import com.sina.wabei.event.SelectPageEvent;
import com.sina.wabei.list.RedPacketAdapter;
import com.sina.wabei.model.ReadPacketItem;
import com.sina.wabei.provider.BusProvider;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.ResultCallback;
import com.sina.wabei.rxhttp.RxHttp;
import com.sina.wabei.ui.TitleBarActivity;
import com.sina.wabei.ui.dialog.ToShareDialog;
import com.sina.wabei.util.JsonUtil;
import com.sina.wabei.util.NumberParser;
import com.sina.wabei.util.TaskRunner;
import com.sina.wabei.util.ToastUtils;
import com.sina.wabei.widget.FrameView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 红包列表页
 */
@TitleBarActivity.ToolBar(title = R.string.day_packet)
public class RedPacketListActivity extends TitleBarActivity {
    /**
     * Request code for RedPacketedActivity. onActivityResult closes this screen only when the
     * result carries this same code.
     */
    private int _requestCode = 20010;
    @BindView(R.id.fv_frame)
    FrameView frameView;
    @BindView(R.id.pl_list)
    ListView list;
    private RedPacketAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_list);
        ButterKnife.bind(this);
        // This text is what frameView shows when showEmpty is called after a 200001 list failure.
        frameView.setEmptyInfo(R.string.empty_red_packet);
        // Both loadList callbacks clear this progress indicator, so it stays up only until the
        // first response or error.
        showIndeterminate(true);
        // The tapped row's position indexes the adapter, which grab_red uses to find the packet
        // id.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                grab_red(i);
            }
        });
        loadList();
    }
    private int mId;
    private ToShareDialog mToShareDialog;
    /**
     * Stores the tapped item's id in mId through TaskRunner, then posts "grab_red" with mId as the
     * request parameter. The first callback handles a response and the second handles an
     * ApiException.
     */
    private void grab_red(final int position){
        TaskRunner.runTask(new ResultSupplier(){
            @Override
            public Object run() {
                return mId= ((ReadPacketItem) adapter.getItem(position)).id;
            }
        });
        RxHttp.requestWithTagAndParams(RedPacketListActivity.this,
                "grab_red", new Action1() {
                    @Override
                    public void call(Object object) {
                        ResponseData responseData = (ResponseData)object;
                        if(responseData.success){
                            // A successful response carries a JSON object in title. Its "money"
                            // and "message" keys feed the result screen, and a null map is
                            // reported to the user as a server error.
                            Map<String,String> maps = JsonUtil.toMap(responseData.title);
                            if(maps!=null){
                                // The money string is parsed to a float, with 0 as the parser's
                                // second argument, before being handed to
                                // RedPacketedActivity.start along with the message.
                                float money =  NumberParser.parseFloat(maps.get("money"),0);
                                RedPacketedActivity.start(RedPacketListActivity.this,_requestCode,money,maps.get("message"));
                            }else{
                                ToastUtils.showMessage("服务器异常");
                            }
                        }else {
                            // A response with success false only reaches a debug toast with its
                            // content.
                            ToastUtils.showDebugToast(responseData.content);
                        }
                    }
                }, new ResultCallback() {
                    @Override
                    public void call(boolean success, ApiException e) {
                        // Status 200001 opens the share dialog. The dialog is built once, on first
                        // need, and reused on later taps; its action posts SelectPageEvent(1) and
                        // closes this screen.
                        if(e.statusCode==200001) {
                            if(mToShareDialog == null) {
                                mToShareDialog = new ToShareDialog(RedPacketListActivity.this, new Action0() {
                                    @Override
                                    public void call() {
                                        BusProvider.post(new SelectPageEvent(1));
                                        finish();
                                    }
                                });
                            }
                            mToShareDialog.show();
                        }else{
                            // Any other status shows the exception's errorType as a toast.
                            ToastUtils.showMessage(e.errorType);
                        }
                    }
                }, mId);
    }
    /**
     * 加载红包列表
     */
    final void loadList() {
        RxHttp.requestList("red_list",ReadPacketItem.class, new Action2() {
            @Override
            public void call(Object itemList, Object isCache) {
                ArrayList<ReadPacketItem> signInItems = (ArrayList<ReadPacketItem>) itemList;
                Boolean isCached = (Boolean) isCache;

                showIndeterminate(false);
                // A null adapter marks the first successful load. Only then are the adapter
                // created and the container shown.
                if (adapter == null) {
                    list.setAdapter(adapter = new RedPacketAdapter(getBaseContext(), signInItems));
                    frameView.setContainerShown(true);
                } else {
                    adapter.swapItems(signInItems);
                }
            }
        }, new ResultCallback() {
            @Override
            public void call(boolean success, ApiException e) {
                showIndeterminate(false);
                // Status 200001 shows the empty view only while nothing has loaded yet, so an
                // already shown list stays visible.
                switch (e.statusCode) {
                    case 200001:
                        if (adapter == null) {
                            frameView.showEmpty(true);
                        }
                        break;
                    default:
                        // Any other status installs a retry action on frameView that calls
                        // loadList again.
                        frameView.setRepeatRunnable(new Runnable() {
                            @Override
                            public void run() {
                                loadList();
                            }
                        });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RedPacketedActivity sets RESULT_OK when its task button is tapped. Seeing that result
        // under _requestCode closes this list as well.
        if(requestCode == _requestCode && resultCode == Activity.RESULT_OK){
            finish();
        }
    }
}
