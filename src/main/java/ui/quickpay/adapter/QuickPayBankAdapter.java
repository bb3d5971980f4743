/*
 * Lists banks from LmtQueryLocalModel entries, each row showing an icon and a name both looked up
 * from BankInfo by the entry's insCd, plus an optional description line. setModels replaces the
 * whole list and refreshes it; there is no selection state. Rows are recycled through a ViewHolder
 * kept as the view tag.
 */
package ui.quickpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fuiou.pay.http.model.LmtQueryLocalModel;

import sdk.pay.core.res.R;
import pay.bank.BankInfo;

import java.util.ArrayList;
import java.util.List;

public class QuickPayBankAdapter extends BaseAdapter {
	
	public Context context;
	public List<LmtQueryLocalModel> models;
	
	public QuickPayBankAdapter(Context context) {
		this.context = context;
		this.models = new ArrayList<LmtQueryLocalModel>();
	}
	
	public void setModels(List<LmtQueryLocalModel> models){
		// Clearing runs first, so a null argument leaves the list empty before addAll throws
		// NullPointerException; otherwise the entries are copied into the adapter's own list.
		this.models.clear();
		this.models.addAll(models);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// models is public; a null list shows no rows.
		return this.models == null ? 0 : this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return this.models == null ? null : this.models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// Views are looked up once per new row and cached through the holder's setters; recycled
		// rows reuse the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fuiou_quickpay_item_bank, null);
			holder = new ViewHolder();
			holder.setLogo((ImageView) convertView.findViewById(R.id.picIv));
			holder.setNameView((TextView) convertView.findViewById(R.id.nameTv));
			holder.setDesView((TextView) convertView.findViewById(R.id.desTv));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LmtQueryLocalModel model = (LmtQueryLocalModel) getItem(position);
		holder.getLogo().setImageResource(BankInfo.getBankIconRes(model.insCd));
		// The name comes from BankInfo by insCd rather than from the model, so icon and name both
		// follow the code.
		holder.getNameView().setText(BankInfo.getBankName(model.insCd));
		// Visibility is reset in both branches since a recycled row may still carry the previous
		// entry's state.
		if(TextUtils.isEmpty(model.lmtDes)){
			holder.getDesView().setVisibility(View.GONE);
		}else{
			holder.getDesView().setVisibility(View.VISIBLE);
			holder.getDesView().setText(model.lmtDes);
		}
		
		return convertView;
	}

	/**
	 * Caches a row's three views; each setter returns the view it stores.
	 */
	public class ViewHolder {
		public ImageView logo;
		public TextView nameView;
		public TextView desView;

		public ImageView getLogo() {
			return this.logo;
		}

		public ImageView setLogo(ImageView logo) {
			this.logo = logo;
			return logo;
		}

		public TextView setNameView(TextView nameView) {
			this.nameView = nameView;
			return nameView;
		}

		public TextView getNameView() {
			return this.nameView;
		}

		public TextView setDesView(TextView desView) {
			this.desView = desView;
			return desView;
		}

		public TextView getDesView() {
			return this.desView;
		}
	}

}
