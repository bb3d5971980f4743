package app.picker;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.other.widget.BackgroundBuilder;

import g.o.b.h_2;

import java.util.Arrays;
import java.util.List;

public final class ListPickerBuilder extends h_2.b<ListPickerBuilder> implements g.o.b.d_2.c_2 {

    public final StringPickerAdapter adapter;
    public OnPickListener listener;
    public boolean dismissOnPick = true;

    /**
     * 构造器
     */
    public ListPickerBuilder(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        a(recyclerView);

        adapter = new StringPickerAdapter(getContext(), null);
        adapter.a(this);
        recyclerView.setAdapter(adapter);
        BackgroundBuilder decor = new BackgroundBuilder(context);
        decor.setSideGravity(Gravity.TOP);
        decor.setGravity(Gravity.CENTER);
        decor.setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        decor.setColor(-1);
        decor.into(recyclerView);
    }

    /**
     * 选择监听
     */
    public ListPickerBuilder setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置数据
     */
    public ListPickerBuilder setItems(List items) {
        adapter.setData(items);
        return this;
    }

    /**
     * 设置数据
     */
    public ListPickerBuilder setItems(String... items) {
        setItems(Arrays.asList(items));
        return this;
    }

    @Override
    public void a(RecyclerView recyclerView, View itemView, int position) {
        if (dismissOnPick) {
            b();
        }
        if (listener != null) {
            listener.onPick(c(), position, adapter.getItem(position));
        }
    }

    @Override
    public ListPickerBuilder b(int gravity) {
        if (gravity == Gravity.CENTER ||
                gravity == Gravity.CENTER_VERTICAL) {

            a(g.o.b.j.c_2.R);

        }
        super.b(gravity);
        return this;
    }
}
