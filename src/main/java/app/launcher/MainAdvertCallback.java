/*
 * Applies the main screen's advertisement response. When there is no data, it hides the banner,
 * collapses the bottom sheet and removes the "inviteFriends" preference. Otherwise it stores the
 * invite value and sorts the ad list into three groups: middle banner ads, side ads shown in the
 * bottom sheet, and coupon ads shown in the pending dialog. A final step lets the side ads alone
 * decide whether the sheet is draggable and whether the ride panel is visible. On failure it hides
 * the banner and collapses the sheet.
 */
package app.launcher;

import com.hjq.base.BaseDialog;
import android.app.Activity;
import android.view.View;

import com.daldebex.usergochoose.http.model.HttpCallback;
import app.share.SharedPrefs;
import app.ui.dialog.AdvertClickListener;
import app.ui.dialog.CouponBannerDialog;

import com.daldebex.usergochoose.http.model.HttpData;
import com.daldebex.usergochoose.http.response.AdvertisementBean;
import com.daldebex.usergochoose.ui.activity.MainActivity;


import java.util.ArrayList;
import java.util.List;

public class MainAdvertCallback extends HttpCallback<HttpData<AdvertisementBean>> {

    /**
     * Every UI change goes through MainActivity's static accessors with this instance.
     */
    public final MainActivity mainActivity;

    public MainAdvertCallback(MainActivity mActivity, Activity activity) {
        super(activity);
        mainActivity = mActivity;
    }

    @Override
    public void onSucceed(HttpData<AdvertisementBean> result) {
        super.onSucceed(result);
        AdvertisementBean advertisementBean = result.getData();
        // Returns early, so with no data the draggable and ride-panel step at the end is skipped.
        if (advertisementBean == null) {
            MainActivity.getBanner(mainActivity).setVisibility(View.GONE);
            MainActivity.collapseBottomSheet(mainActivity);
            SharedPrefs.removePreference(mainActivity.getActivity(), "inviteFriends");
            return;
        }
        List<AdvertisementBean.AdvertListBean> allPopupAdvertList = advertisementBean.getAdvertList();
        if (advertisementBean.getInvite() == null) {
            SharedPrefs.removePreference(mainActivity.getActivity(), "inviteFriends");
        } else {
            // Stores the invite connection as its string form; a null invite removes the key
            // instead, so a stale value never outlives a response that lacks it.
            SharedPrefs.putPreference(mainActivity.getActivity(), "inviteFriends", advertisementBean.getInvite().getConnection() + "");
        }
        // Declared outside the list check so the final step can test it even when the ad list is
        // null or empty; in that case it stays empty, which turns dragging off and hides the ride
        // panel.
        List<AdvertisementBean.AdvertListBean> sidePopupAdvertList = new ArrayList<>();
        if (allPopupAdvertList != null && allPopupAdvertList.size() > 0) {
            List<AdvertisementBean.AdvertListBean> middlePopupAdvertList = new ArrayList<>();
            List<AdvertisementBean.AdvertListBean> couponAdvertList = new ArrayList<>();
            // Sorts each ad by type and position. For example, ads of (type 1, pos 1), (type 1,
            // pos 3), (type 0), (type 1, pos 2) become one middle ad, one side ad and one coupon
            // ad; the (type 1, pos 2) ad and any other type are dropped.
            for (int x = 0; x < allPopupAdvertList.size(); x++) {
                if (allPopupAdvertList.get(x).getAdType() == 1) {
                    if (allPopupAdvertList.get(x).getAdPosition() == 1) {
                        middlePopupAdvertList.add(allPopupAdvertList.get(x));
                    } else if (allPopupAdvertList.get(x).getAdPosition() == 3) {
                        sidePopupAdvertList.add(allPopupAdvertList.get(x));
                    }
                } else if (allPopupAdvertList.get(x).getAdType() == 0) {
                    couponAdvertList.add(allPopupAdvertList.get(x));
                }
            }

            // The banner is filled and shown only when at least one middle ad exists; otherwise it
            // is hidden.
            if (middlePopupAdvertList.size() > 0) {
                MainActivity.showBanner(mainActivity, middlePopupAdvertList);
                MainActivity.getBanner(mainActivity).setVisibility(View.VISIBLE);
            } else {
                MainActivity.getBanner(mainActivity).setVisibility(View.GONE);
            }
            // Side ads refresh the sheet's peek, set its state and hand the list to the advert
            // adapter; with no side ads the sheet is left as it was.
            if (sidePopupAdvertList.size() > 0) {
                MainActivity.updateBottomSheetPeek(mainActivity);
                MainActivity.getBottomSheetBehavior(mainActivity).setState(4);
                MainActivity.getAdvertAdapter(mainActivity).setData(sidePopupAdvertList);
            }
            if (couponAdvertList.size() > 0) {
                // Coupon ads are applied only when the pending dialog is not showing; otherwise
                // they are ignored for this response.
                if (!MainActivity.getPendingDialog(mainActivity).isShowing()) {
                    CouponBannerDialog bannerDialog = MainActivity.getPendingDialog(mainActivity);
                    bannerDialog.setAdvertList(couponAdvertList);
                    // A click forwards the ad's jump link, inner path, special content and URL
                    // content to MainActivity.handleAdvertJump.
                    bannerDialog.setListener(new AdvertClickListener() {
                        @Override
                        public void onAdvertClick(BaseDialog dialog, AdvertisementBean.AdvertListBean bean) {
                            mainActivity.handleAdvertJump(bean.getJumpLink(), bean.getInnerPath(), bean.getSpecialContent(), bean.getUrlContent());
                        }
                    });
                    bannerDialog.show();
                }
            }
        } else {
            // A null or empty ad list hides the banner and collapses the sheet, as the null-data
            // case does, but the invite preference has already been updated above.
            MainActivity.getBanner(mainActivity).setVisibility(View.GONE);
            MainActivity.collapseBottomSheet(mainActivity);
        }
        // Side ads alone decide the ride panel and whether the sheet can be dragged; this runs for
        // every non-null result.
        if (sidePopupAdvertList.size() > 0) {
            MainActivity.getBottomSheetBehavior(mainActivity).setDraggable(true);
            MainActivity.getRidePanel(mainActivity).setVisibility(View.VISIBLE);
        } else {
            MainActivity.getBottomSheetBehavior(mainActivity).setDraggable(false);
            MainActivity.getRidePanel(mainActivity).setVisibility(View.GONE);
        }
    }

    /**
     * On failure, the invite preference, ride panel and draggable flag are left as the previous
     * response set them.
     */
    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        MainActivity.getBanner(mainActivity).setVisibility(View.GONE);
        MainActivity.collapseBottomSheet(mainActivity);
    }
}
