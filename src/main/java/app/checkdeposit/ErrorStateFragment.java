package app.checkdeposit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import shared.core.app.base.BaseFragment;

/**
 * Fills the bill pay screen when its startup fails: a message that bill pay is unavailable.
 */
public class ErrorStateFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView message = new TextView(inflater.getContext());
        message.setText(R.string.bill_pay_error_state_message);
        return message;
    }
}
