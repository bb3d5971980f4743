/*
 * Shows a refund screen where the user picks one of five fixed reasons from a three-column grid,
 * or picks the last, custom reason and types their own text, then posts the choice to the refund
 * API. start passes the balance and gift amounts as extras, initView binds the views and initData
 * fills them and loads the reasons. onItemClick keeps a single selection and records either the
 * chosen text or the customSelected flag, and onClick checks the input before submitRefund, which
 * on success posts an event and closes the screen.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseAdapter;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.request.UserRefundApi;
import com.daldebex.usergochoose.http.response.RefundBean;
import com.daldebex.usergochoose.widget.LinesEditView;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.event2.EventBusUtils;
import app.event2.IndexedValue;
import app.ui.adapter.RefundAdapter2;


import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends MyActivity implements BaseAdapter.OnItemClickListener {

   @DebugLog
   public static void start(Context context,String balanceMoney,String giveMoney) {
      Intent intent = new Intent(context, RefundActivity.class);
      intent.putExtra("balance_money", balanceMoney);
      intent.putExtra("give_money", giveMoney);
      context.startActivity(intent);
   }
   public RecyclerView recyclerView;
    public LinesEditView contentEdit;
   public RefundAdapter2 adapter;
    public TextView balanceText,giveMoneyText;
    public List<RefundBean> reasons;
    /**
     * Text of the last tapped preset reason; it stays empty until a non-custom item is tapped.
     */
    public String selectedReason = "";
    public boolean customSelected = false;//是否选择了自定义的原因
    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        reasons = new ArrayList<>();
        // Reads the value under the same key that start uses for the balance amount.
        balanceText.setText(getString("balance_money"));
        giveMoneyText.setText("退款后清空赠送金额："+getString("give_money")+"元");
        //表格布局
         GridLayoutManager gridLayout = new GridLayoutManager(this, 3) {
             // Vertical scrolling is turned off, so the grid lays out every item in place; the
             // five reasons fill two rows, three and then two.
             @Override
             public boolean canScrollVertically() {
                 return false;
             }
         };
        recyclerView.setLayoutManager(gridLayout);
        //创建的适配器
        adapter = new RefundAdapter2(this);
        //初始化条目的点击事件
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        //给RecyclerView绑定adapter
        recyclerView.setAdapter(adapter);
        // The empty list is bound first; addReasons fills that same list and sets it on the
        // adapter again.
        adapter.setData(reasons);
        addReasons();
    }
    /**
     * Appends five reason beans, with only the last flagged as custom, then rebinds the adapter so
     * the grid shows them.
     */
    public final void addReasons(){
        RefundBean refundBean = new RefundBean();
        refundBean.setContent("车辆过少");
        reasons.add(refundBean);
        RefundBean refundBean1 = new RefundBean();
        refundBean1.setContent("不在使用区域");
        reasons.add(refundBean1);
        RefundBean refundBean2 = new RefundBean();
        refundBean2.setContent("更换出行方式");
        reasons.add(refundBean2);
        RefundBean refundBean3 = new RefundBean();
        refundBean3.setContent("费用过多");
        reasons.add(refundBean3);
        RefundBean refundBean4 = new RefundBean();
        refundBean4.setContent("其他");
        reasons.add(refundBean4);
        refundBean4.setCustom(true);
        adapter.setData(reasons);
    }
    /**
     * customSelected decides what is sent: when true the typed refundReason is used, otherwise
     * selectedReason is used and the typed text is ignored. On success it posts an IndexedValue
     * with index 1118482 and an empty value, then finishes.
     */
    public final void submitRefund(String refundReason) {
        BaseRequest build = EasyHttp.post(this);
        UserRefundApi refundApi = new UserRefundApi();
        refundApi.setRefundReason(customSelected==false?selectedReason:refundReason);
        build.api(refundApi);
        PostRequest request = (PostRequest) build;
        request.request(new HttpCallback<HttpData<Object>>(RefundActivity.this) {
            @Override
            public void onSucceed(HttpData<Object> result) {
                super.onSucceed(result);
                EventBusUtils.post(new IndexedValue(1118482, ""));
                finish();
            }
        });
    }
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
       // Every item is deselected and gathered into a new list before clearData, so the items can
       // be set back right after the clear.
       List<RefundBean> reasonList = new ArrayList<>();
        for (int i=0;i<adapter.getData().size();i++){
            adapter.getItem(i).setSelect(false);
            reasonList.add(adapter.getItem(i));
        }
        adapter.clearData();
        adapter.setData(reasonList);
       // Only the tapped item ends up selected. Tapping position 4, the custom item, sets
       // customSelected and shows the edit box. Tapping position 1 hides the box and stores that
       // item's text.
       adapter.getItem(position).setSelect(true);
        adapter.notifyDataSetChanged();
       if (adapter.getItem(position).isCustom()){
           customSelected = true;
           contentEdit.setVisibility(View.VISIBLE);
       }else {
           customSelected = false;
           contentEdit.setVisibility(View.INVISIBLE);
           selectedReason = adapter.getItem(position).getContent();
       }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.rv_server_list);
        contentEdit = (LinesEditView) findViewById(R.id.customEdit);
        balanceText = (TextView) findViewById(R.id.balaceText);
        giveMoneyText = (TextView) findViewById(R.id.giveMoneyText);
        setOnClickListener(R.id.submitBt);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submitBt://提交
                String refundReason = contentEdit.getContentText();
                // A custom reason needs typed text; a preset reason is submitted without checking
                // the box.
                if (customSelected&&refundReason.equals("")){
                    toast("请输入简短描述");
                }else {
                    submitRefund(refundReason);
                }
                break;
        }
    }
}
