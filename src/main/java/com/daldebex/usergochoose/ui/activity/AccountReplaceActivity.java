/*
 * Lets a user move their account to a new phone number. The customer name comes from the intent,
 * and the old mobile comes from stored preferences. The next button validates input and sends a
 * first request with preCheck true. ReplaceCallback then asks for confirmation, and
 * ConfirmListener resends the same values with preCheck false through replaceAccount. start routes
 * the launch through DebugLogAspect's around advice, using join point data prepared once in the
 * static initializer.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.http.request.PostRequest;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.EasyHttp;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.launcher.AccountReplaceLauncher;
import app.share.SharedPrefs;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.aop.DebugLog;
import com.daldebex.usergochoose.aop.DebugLogAspect;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.request.AccountReplaceApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 *    desc   : 账户换绑
 */
public class AccountReplaceActivity extends MyActivity  {

    public TextView mobileText;
    public TextView nameText;
    public EditText nameEdit;
    public EditText idCardEdit;

    /**
     * Set from getString("name"), the key launch writes into the intent.
     */
    public String customerName;
    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_mobile;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mobileText=findViewById(R.id.text_old_mobile);
        nameText=findViewById(R.id.name);
        nameEdit=findViewById(R.id.edit_name);
        idCardEdit=findViewById(R.id.edit_number);
        setOnClickListener(new int[]{R.id.btn_next});
    }

    @Override
    public void initData() {
        customerName=getString("name");
        nameText.setText(customerName);
        // Prefixing "" turns whatever object the preference returns into a String.
        String mobile=""+ SharedPrefs.getPreference(getActivity(),"mobile","");
        mobileText.setText(mobile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_next){
            String name=nameEdit.getText().toString().trim();
            String idCard=idCardEdit.getText().toString().trim();
            if (customerName.equals("")){
                toast("姓名不能为空");
                return;
            }
            if (name.equals("")){
                toast("身份证号码不能为空");
                return;
            }
            if (idCard.equals("")){
                toast("请输入旧的手机号码");
                return;
            }


            // Arguments go by position into requestReplace(name, idCard, mobile, preCheck): the
            // displayed customer name, then nameEdit's text, then idCardEdit's text. preCheck true
            // marks the first of the two requests.
            requestReplace(customerName,name,idCard,true);
            return;
        }

    }


    public final void requestReplace(String name,String idCard,String mobile,boolean preCheck) {
        // The customer id is read from preferences on every call, with "" as the default.
        String customerId="" + SharedPrefs.getPreference(getActivity(),"id","");
        // EasyHttp.post is held as BaseRequest and cast back to PostRequest to send. The callback
        // gets the activity twice, typed for its own use and for the HttpCallback base, plus the
        // same arguments so the confirmation can resend them.
        BaseRequest request = EasyHttp.post(this);
        request.api(new AccountReplaceApi()
                .setCustomerId(customerId)
                .setOldPhoneNumber(mobile)
                .setIdCard(idCard)
                .setName(name)
                .setPreCheck(preCheck));
        ((PostRequest) request).request(new ReplaceCallback(this,this,preCheck,name,idCard,mobile));
    }

    public static void replaceAccount(AccountReplaceActivity activity, String name, String idCard, String mobile, boolean preCheck) {
        // Static entry that ConfirmListener uses to send the second request with preCheck false.
        activity.requestReplace(name, idCard, mobile, preCheck);
    }



    //框架写法
    @DebugLog
    public static void start(Context context, String name) throws NoSuchMethodException {
        // The join point carries context and name as arguments and has no target or this, since
        // start is static.
        JoinPoint joinPoint = Factory.makeJP(staticPart, null, null, context, name);
        DebugLogAspect aspect = DebugLogAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = new AccountReplaceLauncher(
                new Object[]{context, name, joinPoint}).linkClosureAndJoinPoint(65536);
        // 注解只查找一次并缓存
        Annotation annotation = debugLogAnnotation;
        // The reflective lookup is why start declares NoSuchMethodException.
        if (annotation == null) {
            annotation = AccountReplaceActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(DebugLog.class);
            debugLogAnnotation = annotation;
        }
        // The aspect receives the closure and the cached DebugLog annotation and decides how the
        // launch proceeds.
        aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
    }

    public static JoinPoint.StaticPart staticPart;
    public static Annotation debugLogAnnotation;

    static {
        // Runs when the class loads, so staticPart is set before start builds a join point.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AccountReplaceActivity.java", AccountReplaceActivity.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.daldebex.usergochoose.ui.activity.AccountReplaceActivity", "android.content.Context:java.lang.String", "context:name", "", "void"), 35);
    }

    /**
     * Starts the screen with name under the key initData reads; the join point argument is not
     * used.
     */
    public static final void launch(Context context, String name, JoinPoint joinPoint) {
        Intent intent = new Intent(context, AccountReplaceActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

}
