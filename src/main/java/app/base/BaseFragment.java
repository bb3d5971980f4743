package app.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hjq.base.BaseActivity;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event2.IndexedValue;

/**
 * Fragment 基类：布局、初始化钩子、吐司、延时任务和 EventBus 注册
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment {

    /**
     * One main-thread handler shared by every fragment. Each post uses the fragment as its token,
     * so one fragment can drop its own tasks without touching those of others.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** 宿主 Activity */
    private A mActivity;
    /** 根布局 */
    private View mRootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked: a host of another type is not caught here, only where it is later
        // used as A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            // A layout id of 0 or less inflates nothing, so the returned view is null. The false
            // flag leaves adding the view to the fragment manager.
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws when an object registers twice, so a second view creation must not
        // register again.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Removes only this fragment's delayed tasks, so none of them runs against a destroyed
        // view.
        HANDLER.removeCallbacksAndMessages(this);
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        mRootView = null;
        super.onDestroyView();
    }

    /** 布局 id */
    protected abstract int getLayoutId();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();

    /** 宿主 Activity */
    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /** 是否注册 EventBus */
    public boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(IndexedValue event) {}

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        // A negative delay counts as 0. The fragment is the token, so onDestroyView cancels the
        // task.
        return HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }
}
