package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCHistoryDetailActivity;
import com.banking.bankinglibrary.activities.RDCHistoryDetailFullImageActivity;

import java.io.Serializable;

import app.base.DepositBaseFragment;
import app.util.ActivityResultUtils;
import app.util.VerifyResult;
import mobile.shared.core.fragments.Refreshable;

/**
 * Shows a check image. Subclasses inflate their own layout into rootView; its buttons are set up
 * once the view exists. A screen opened with KEY_CHECK_SIDE reviews that side's capture, with the
 * errors found in it; any other shows the stored image in KEY_CHECK_IMAGE (Base64 image data) and
 * the back in KEY_CHECK_BACK_IMAGE when given.
 */
public class CheckImageDisplayFragment extends Refreshable {

    public View rootView;

    /** An inflater that uses the theme of the hosting activity. */
    public LayoutInflater getThemedInflater(LayoutInflater inflater) {
        return inflater.cloneInContext(requireActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getThemedInflater(inflater).inflate(R.layout.check_display_layout, container, false);
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        setupButtons();
    }

    /**
     * Shows the image and wires the screen's buttons. On a review, Retake drops the side's capture
     * and OK keeps it; both return the side to the deposit screen. Otherwise OK closes the screen.
     */
    public void setupButtons() {
        final FragmentActivity activity = requireActivity();
        final Intent request = activity.getIntent();
        final int side = request.getIntExtra("KEY_CHECK_SIDE", 0);
        if (side == 0) {
            showStored(R.id.check_display_image, request.getStringExtra("KEY_CHECK_IMAGE"));
            showStored(R.id.check_display_back_image, request.getStringExtra("KEY_CHECK_BACK_IMAGE"));
        } else {
            byte[] image = side == 1002 ? DepositBaseFragment.backImageBytes : DepositBaseFragment.frontImageBytes;
            if (image != null) {
                ((ImageView) findView(R.id.check_display_image)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            }
        }
        StringBuilder errors = new StringBuilder();
        Serializable verifyResult = request.getSerializableExtra("KEY_VERTIFY_ERRORS");
        for (String error : new String[]{request.getStringExtra("KEY_SOFT_ERRORS"), request.getStringExtra("KEY_SERVER_ERRORS"),
                verifyResult != null ? ((VerifyResult) verifyResult).errorMessage : null}) {
            if (!TextUtils.isEmpty(error)) {
                errors.append(errors.length() > 0 ? "\n" : "").append(error);
            }
        }
        TextView errorText = (TextView) findView(R.id.check_display_errors);
        errorText.setText(errors);
        errorText.setVisibility(errors.length() > 0 ? View.VISIBLE : View.GONE);
        View retake = findView(R.id.Btn_Retake);
        retake.setVisibility(side == 0 ? View.GONE : View.VISIBLE);
        retake.setOnClickListener(view -> {
            if (side == 1002) {
                DepositBaseFragment.backImageBytes = null;
            } else {
                DepositBaseFragment.frontImageBytes = null;
            }
            activity.startActivity(ActivityResultUtils.returnIntent(activity));
            activity.finish();
        });
        findView(R.id.Btn_Done).setOnClickListener(view -> {
            if (side != 0) {
                activity.startActivity(ActivityResultUtils.returnIntent(activity)
                        .putExtra("KEY_IMAGE_PROCESSED", request.getBooleanExtra("KEY_IMAGE_PROCESSED", true))
                        .putExtra("KEY_CHECK_ERROR", request.getBooleanExtra("KEY_CHECK_ERROR", false))
                        .putExtra("KEY_VERTIFY_ERRORS", verifyResult));
            }
            activity.finish();
        });
    }

    /** Shows a side's stored image (Base64 image data); on the history detail a tap opens it full size. */
    private void showStored(int viewId, String data) {
        if (data != null) {
            byte[] image = Base64.decode(data, Base64.DEFAULT);
            ImageView view = (ImageView) findView(viewId);
            view.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            view.setVisibility(View.VISIBLE);
            if (getActivity() instanceof RDCHistoryDetailActivity) {
                view.setOnClickListener(v -> startActivity(new Intent(getActivity(), RDCHistoryDetailFullImageActivity.class).putExtra("KEY_CHECK_IMAGE", data)));
            }
        }
    }
}
