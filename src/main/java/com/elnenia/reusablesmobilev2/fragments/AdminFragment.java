/*
 * Admin screen with two entry points, SKUs and locations; each opens a dialog that leads to a
 * create or a search activity through DashboardActivity.navigateActivity. The layout is inflated
 * once and kept in rootView, so recreating the view reuses it, while ButterKnife binding is
 * repeated on every onCreateView. On each resume the IS_OFFLINE preference decides whether overlay
 * images are shown over both entry points. The host must be a DashboardActivity, because it is
 * cast to that type when the view is first created.
 */
package com.elnenia.reusablesmobilev2.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnenia.reusablesmobilev2.R;
import com.elnenia.reusablesmobilev2.admin.NewLocationActivity;
import com.elnenia.reusablesmobilev2.admin.NewSkuActivity;
import com.elnenia.reusablesmobilev2.admin.SearchLocationActivity;
import com.elnenia.reusablesmobilev2.admin.SearchSKUActivity;
import com.elnenia.reusablesmobilev2.functional.DashboardActivity;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;
import com.elnenia.reusablesmobilev2.utils.DialogUtils;
import com.elnenia.reusablesmobilev2.utils.StaticUtils;
import com.elnenia.reusablesmobilev2.views.AppTextView;

public class AdminFragment extends Fragment {

    @BindView(R.id.txtAppVersion)
    AppTextView txtAppVersion;

    /**
     * The overlays are shown in offline mode; their clicks reach onClick but match no case, so
     * nothing opens.
     */
    @BindView(R.id.imgLocationOverlay)
    ImageView imgLocationOverlay;
    @BindView(R.id.imgSkuOverlay)
    ImageView imgSkuOverlay;

    /**
     * Holds the inflated layout across view recreation, so inflation and the version text happen
     * only once.
     */
    private View rootView;
    /**
     * Host activity, set on the first onCreateView and used as the context for preferences,
     * dialogs and navigation.
     */
    private DashboardActivity activity;

    public AdminFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_admin, container, false);
            ButterKnife.bind(this, rootView);
            activity = (DashboardActivity) getActivity();
            try {
                // The version is shown as "V " followed by StaticUtils.getAppVersion(); an
                // exception here leaves the text unset without stopping view creation.
                if (txtAppVersion != null) {
                    txtAppVersion.setText("V " + StaticUtils.getAppVersion());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Binding again on every call re-attaches fields and click handlers to the cached view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offline flag is read on every resume, so the overlays follow changes made while the
        // fragment was in the background.
        if (AppPreferences.getInstance(activity).getBoolean("IS_OFFLINE")) {
            imgLocationOverlay.setVisibility(View.VISIBLE);
            imgSkuOverlay.setVisibility(View.VISIBLE);
        } else {
            imgLocationOverlay.setVisibility(View.GONE);
            imgSkuOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Four ids route here, but only imgSku and imgLocation have cases. In each dialog the first
     * listener leads to the create screen and the second to the search screen.
     */
    @OnClick({R.id.imgSku, R.id.imgLocation, R.id.imgLocationOverlay, R.id.imgSkuOverlay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSku:
                DialogUtils.showSKUDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToNewSkuActivity();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToSkuDetailsActivity();
                    }
                });
                break;
            case R.id.imgLocation:
                DialogUtils.showLocationDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToNewLocationActivity();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateToSearchLocationActivity();
                    }
                });
                break;
        }
    }

    /**
     * Each navigation helper builds an explicit intent and hands it to the host activity to start.
     */
    private void navigateToSkuDetailsActivity() {
        Intent intents = new Intent(activity, SearchSKUActivity.class);
        activity.navigateActivity(intents);
    }

    private void navigateToNewSkuActivity() {
        Intent intent = new Intent(activity, NewSkuActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToNewLocationActivity() {
        Intent intent = new Intent(activity, NewLocationActivity.class);
        activity.navigateActivity(intent);
    }

    private void navigateToSearchLocationActivity() {
        Intent intent = new Intent(activity, SearchLocationActivity.class);
        activity.navigateActivity(intent);
    }
}
