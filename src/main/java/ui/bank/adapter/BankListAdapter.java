/*
 * Backs a single-choice bank list whose rows show an icon, a name, an optional description and a
 * check mark on the selected row. Callers prepend banks with addBanks and pick a row with
 * setSelectedPos, and both refresh the list. getView recycles rows through a ViewHolder stored as
 * the row's tag, so each bind resets any text or visibility it may have changed.
 */
package ui.bank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fuiou.pay.http.model.AllInstalListRes;

import sdk.pay.core.res.R;
import pay.bank.BankInfo;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {
	
	public Context context;
	public List<AllInstalListRes.BankListBean> banks;
	/**
	 * Index of the checked row, -1 for none; it holds a position rather than a bank, so rows
	 * prepended by addBanks shift which bank it marks.
	 */
	public int selectedPos = -1;
	
	public BankListAdapter(Context context) {
		this.context = context;
		banks = new ArrayList<AllInstalListRes.BankListBean>();
	}
	
	public int getSelectedPos() {
		return selectedPos;
	}
	
	public void setSelectedPos(int pos) {
		this.selectedPos = pos;
		notifyDataSetChanged();
	}
	
	// New banks are inserted ahead of the existing ones.
	public void addBanks(List<AllInstalListRes.BankListBean> banks) {
		this.banks.addAll(0, banks);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// banks is public and can be replaced; a null list yields zero rows rather than an
		// exception.
		return this.banks == null ? 0 : this.banks.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions throw IndexOutOfBoundsException from List.get.
		return this.banks == null ? null : this.banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A new row looks its views up once and caches them in a ViewHolder tag; recycled rows
		// read the tag back.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fuiou_item_bank, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.img);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv1);
			holder.rateView = (TextView) convertView.findViewById(R.id.tv2);
			holder.descView = (TextView) convertView.findViewById(R.id.tv3);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		AllInstalListRes.BankListBean model = (AllInstalListRes.BankListBean) getItem(position);
		holder.getLogo().setImageResource(BankInfo.getBankIconRes(model.bank_cd));
		holder.getNameView().setText(model.bank_name);
		// Visibility is set in both branches because a recycled row may arrive hidden or shown
		// from its previous bank.
		if(TextUtils.isEmpty(model.bank_desc)){
			holder.getRateView().setVisibility(View.GONE);
		}else{
			holder.getRateView().setVisibility(View.VISIBLE);
			holder.getRateView().setText(model.bank_desc);
		}
		// The description line is blanked on every bind, clearing any text a recycled row carries.
		holder.getDescView().setText("");
		// Only the row whose position equals selectedPos gets the selected icon; every other row
		// gets the unselected one.
		holder.getCheckIcon().setImageResource(
				this.selectedPos == position ? R.drawable.fuiou_icon_bank_select : R.drawable.fuiou_icon_pay_bank_list_choose_false);
		return convertView;
	}

	/**
	 * Holds one row's views; getView fills the fields directly, and each setter returns the view
	 * it stores.
	 */
	public class ViewHolder {
		public ImageView logo;
		public ImageView checkIcon;
		public TextView nameView;
		public TextView rateView;
		public TextView descView;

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

		public ImageView setCheckIcon(ImageView icon) {
			this.checkIcon = icon;
			return icon;
		}

		public TextView getNameView() {
			return this.nameView;
		}

		public TextView setRateView(TextView view) {
			this.rateView = view;
			return view;
		}

		public TextView getRateView() {
			return this.rateView;
		}


		public TextView setDescView(TextView view) {
			this.descView = view;
			return view;
		}

		public TextView getDescView() {
			return this.descView;
		}

		public ImageView getCheckIcon() {
			return this.checkIcon;
		}
	}

}
