/*
 * Backs a single-choice list of instalment plans, each row showing an amount times an instalment
 * count, a fee line and a check box for the selected row. Amounts arrive in fen and pass through
 * AmountConverter to display as yuan with two decimals. addRates prepends plans and setSelectedPos
 * marks one; both refresh the list, and rows are recycled through a holder kept as the view tag.
 */
package ui.bank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fuiou.pay.http.model.AllInstalRateRes;

import pay.bank.AmountConverter;
import sdk.pay.core.res.R;

import java.util.ArrayList;
import java.util.List;

public class InstallRateAdapter extends BaseAdapter {
	
	public Context context;
	public List<AllInstalRateRes.RateListBean> rates;
	/**
	 * Checked row index, -1 for none; because it is a position, prepending rates shifts which plan
	 * it marks.
	 */
	public int selectedPos = -1;
	
	public InstallRateAdapter(Context context) {
		this.context = context;
		rates = new ArrayList<AllInstalRateRes.RateListBean>();
	}
	
	public int getSelectedPos() {
		return selectedPos;
	}
	
	public void setSelectedPos(int pos) {
		this.selectedPos = pos;
		notifyDataSetChanged();
	}
	
	// New rates are inserted ahead of the existing ones.
	public void addRates(List<AllInstalRateRes.RateListBean> rates) {
		this.rates.addAll(0, rates);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// rates is public; if it is set to null, the list shows no rows.
		return this.rates == null ? 0 : this.rates.size();
	}

	@Override
	public Object getItem(int position) {
		return this.rates == null ? null : this.rates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RateViewHolder holder = null;
		// New rows bind their views through the holder's setters once; recycled rows reuse the
		// holder stored as tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fuiou_item_install_rate, null);
			holder = new RateViewHolder();
			holder.setInstallLayout((LinearLayout) convertView.findViewById(R.id.installLl));
			holder.setCheckIcon((ImageView) convertView.findViewById(R.id.checkIv));
			holder.setStagesView((TextView) convertView.findViewById(R.id.stagesTv));
			holder.setRateView((TextView) convertView.findViewById(R.id.rateTv));
			convertView.setTag(holder);
		} else {
			holder = (InstallRateAdapter.RateViewHolder) convertView.getTag();
		}
		
		AllInstalRateRes.RateListBean rList = (AllInstalRateRes.RateListBean)getItem(position);
		// Joins the fullwidth yuan sign, amount, "*", count and the instalment character:
		// instal_epay_amt 10050 with instal_num 12 gives "¥100.50*12期"; a null amount shows 0.00.
		holder.getStagesView().setText("\uffe5" + AmountConverter.formatYuan(rList.instal_epay_amt) + "*" + rList.instal_num + "期");
		String fee = "";
		// Fee mode "0": the whole fee is paid with the first instalment.
		if("0".equals(rList.instal_fee_mode)){
			fee = "首期需一次性支付手续费" + AmountConverter.formatYuan(rList.instal_fpay_fee) + "元";
		}else{
			// Any other mode, null included since the constant is the receiver of equals, shows
			// the per-instalment fee from instal_epay_fee.
			fee = "含手续费" + AmountConverter.formatYuan(rList.instal_epay_fee) + "元/期";
		}
		holder.getRateView().setText(fee);
		// Sets the image on every bind, so a recycled row never keeps a stale check state.
		holder.getCheckIcon().setImageResource(
				selectedPos == position ? R.drawable.fuiou_install_cb_check : R.drawable.fuiou_install_cb_uncheck);
		
		return convertView;
	}
	
	/**
	 * Caches one row's four views; getView stores them through the setters, which return the view
	 * passed in.
	 */
	public class RateViewHolder {
		public LinearLayout installLayout;
		public ImageView checkIcon;
		public TextView stagesView;
		public TextView rateView;

		public ImageView getCheckIcon() {
			return this.checkIcon;
		}
		
		public ImageView setCheckIcon(ImageView icon) {
			this.checkIcon = icon;
			return icon;
		}
		
		public LinearLayout setInstallLayout(LinearLayout layout){
			this.installLayout = layout;
			return layout;
		}
		
		public TextView setStagesView(TextView view) {
			this.stagesView = view;
			return view;
		}

		public TextView getStagesView() {
			return this.stagesView;
		}
		
		public TextView setRateView(TextView view) {
			this.rateView = view;
			return view;
		}

		public TextView getRateView() {
			return this.rateView;
		}
	}
}
