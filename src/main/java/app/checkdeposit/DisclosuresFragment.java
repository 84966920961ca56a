package app.checkdeposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import shared.core.app.base.BaseFragment;

/**
 * The bill pay disclosures the user must accept, under the title its "SCREEN_TITLE" argument
 * gives.
 */
public class DisclosuresFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(getArguments().getString("SCREEN_TITLE") + "\n\n" + getString(R.string.bill_pay_disclosures_message));
        return text;
    }
}
