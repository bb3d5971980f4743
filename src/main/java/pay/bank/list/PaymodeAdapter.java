/*
 * Supplies the rows of an adapter-backed list of payment modes. Each row shows a remote logo or a
 * bundled icon, a name, an optional description, a discount text and a check mark. The items and
 * the selection are kept in paymodes and selectedIndex. setSelectedIndex rewrites every item's
 * check flag and redraws the list. getView reads each flag back to draw the mark and to keep
 * selectedIndex in step. addPaymodes puts new items in front of the ones already held.
 */
package pay.bank.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.fuiou.pay.http.model.AllOrderRes;
import com.fuiou.pay.utils.LogUtils;

import pay.resources.FuiouIconRes;
import pay.resources.R;

import java.util.ArrayList;
import java.util.List;

public class PaymodeAdapter extends BaseAdapter {

    public  Context context;
    /** 支付方式列表 */
    public List<AllOrderRes.PaymodeListBean> paymodes;

    /**
     * Holds the six child views found once per inflated row, so a recycled row can skip
     * findViewById; it is stored as the row's tag.
     */
    private class ViewHolder {
        private ImageView logoView;
        private TextView  nameView;
        private ImageView iconView;
        private TextView  descView;
        private TextView  discountView;
        private ImageView checkView;
    }

    public PaymodeAdapter(Context context) {
        super();
        this.context = context;
        this.paymodes = new ArrayList<AllOrderRes.PaymodeListBean>();
    }

    /**
     * Position of the checked item, or -1 before any item is chosen or drawn as checked. getView
     * also overwrites it whenever it draws a checked item.
     */
    public int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sets the flag to "1" on the chosen position and to "" on every other item, then redraws. An
     * index outside the list, such as -1, clears every flag.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        for(int i = 0; i < paymodes.size(); i ++){
            paymodes.get(i).setCheckFlag(selectedIndex == i ? "1" : "");
        }

        notifyDataSetChanged();
    }

    public void addPaymodes(List<AllOrderRes.PaymodeListBean> paymodes) {
        // Inserts the new items at index 0, so earlier items move down. For example, with 2 held
        // and 3 added, the old item 0 becomes item 3; the check flags move with their items, and
        // getView recomputes selectedIndex from them.
        this.paymodes.addAll(0, paymodes);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paymodes == null ? 0 : paymodes.size();
    }

    @Override
    public Object getItem(int position) {
        return paymodes == null ? null : paymodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list is not reordered
        // or prepended to.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no view to recycle, the row layout is inflated and its holder is built; otherwise
        // the holder comes back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fuiou_item_bank, null);
            holder = new ViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.img);
            holder.iconView = (ImageView) convertView.findViewById(R.id.img2);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv1);
            holder.descView = (TextView) convertView.findViewById(R.id.tv2);
            holder.discountView = (TextView) convertView.findViewById(R.id.tv3);
            holder.checkView = (ImageView) convertView.findViewById(R.id.checkImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AllOrderRes.PaymodeListBean paymode = (AllOrderRes.PaymodeListBean) getItem(position);
        // Any code other than 0000000000 loads the item's logo URL into logoView. That exact code
        // hides logoView and shows a bundled icon in iconView instead.
        if (paymode == null || !"0000000000".equals(paymode.paymodeCd)) {
            holder.iconView.setVisibility(View.GONE);
            holder.logoView.setVisibility(View.VISIBLE);

            // The current time becomes the Glide signature, so every bind gets a fresh cache key
            // and the logo is fetched again rather than served from Glide's cache.
            RequestOptions requestOptions = new RequestOptions()
                         .signature(new ObjectKey(Long.valueOf(System.currentTimeMillis())));
            RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    LogUtils.i("onLoadFailed-e:" + e);
                    LogUtils.i("onLoadFailed-model:" + model);
                    LogUtils.i("onLoadFailed-target:" + target);
                    LogUtils.i("onLoadFailed-isFirstResource:" + isFirstResource);
                    // Returning false in both callbacks leaves Glide's normal handling of the
                    // target in place; the listener only adds logging on failure.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            };

            Glide.with(context).load(paymode.paymodeLogo)
                    .apply(requestOptions)
                    .listener(listener)
                    .into(holder.logoView);
        } else {
            holder.logoView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            // The visibility of both image views is set on every bind, because a recycled row may
            // come from the other branch.
            holder.iconView.setImageResource(FuiouIconRes.pic_icon_unionpay);
        }
        holder.nameView.setText(paymode.paymodeNm);
        // An empty or null description removes the line with GONE, so it takes no space in the
        // row.
        if (TextUtils.isEmpty(paymode.paymodeDesc)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(paymode.paymodeDesc);
        }
        holder.discountView.setText("" + paymode.discountsDesc);
        if (paymode.isCheck()) {
            // A checked item drawn here sets selectedIndex to its position, so the field follows
            // flags that were set outside setSelectedIndex.
            selectedIndex = position;
            holder.checkView.setImageResource(FuiouIconRes.fuiou_icon_bank_select);
        } else {
            holder.checkView.setImageResource(FuiouIconRes.fuiou_icon_pay_bank_list_choose_false);
        }
        return convertView;
    }
}
