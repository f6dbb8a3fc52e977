/*
 * Shows a coach's earnings report. Once the view exists, it injects the user and API client,
 * attaches an adapter over the transactions list, and requests the report for the signed-in user.
 * A successful reply refills that list in place and writes the payout, revenue and two fee lines
 * into the header texts. An unsuccessful one leaves the screen as it was. onResume switches the
 * host HomeActivity to a back arrow with no bottom navigation, so the fragment must live in a
 * HomeActivity.
 */
package com.valvira.tennispalpro.features.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.api.ErrorHandlingSubscriber;
import com.valvira.tennispalpro.api.IApiClient;
import com.valvira.tennispalpro.data.UserDetails;
import com.valvira.tennispalpro.data.payments.CoachReportResponse;
import com.valvira.tennispalpro.data.payments.CoachTransaction;
import com.valvira.tennispalpro.features.base.BaseUserFragment;
import com.valvira.tennispalpro.features.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

public class CoachPaymentDetailsFragment extends BaseUserFragment implements HomeActivity.ITitle {

    @Inject
    UserDetails user;

    @Inject
    IApiClient apiPayment;

    @BindView(R.id.list_coach_transactions)
    RecyclerView listCoachTransactions;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_revenue_value)
    TextView txtRevenueValue;
    @BindView(R.id.txt_tennispal_fees_value)
    TextView txtTennispalFeeValue;
    @BindView(R.id.txt_processing_fees_value)
    TextView txtProcessingFeeValue;

    private CoachPaymentsAdapter adapter;
    /**
     * Created once and never replaced, because the adapter is built over this object; loadData
     * clears and refills it instead.
     */
    private List<CoachTransaction> transactions = new ArrayList<>();

    public static CoachPaymentDetailsFragment newInstance() {
        Bundle args = new Bundle();

        CoachPaymentDetailsFragment fragment = new CoachPaymentDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coach_report_details, container, false);
    }

    @Override
    public void onResume() {
        // The casts after super.onResume assume the host is a HomeActivity, and any other activity
        // throws ClassCastException.
        super.onResume();
        ((HomeActivity) getActivity()).showActionBackArrow(true);
        ((HomeActivity) getActivity()).showBottomNav(false);
        ((HomeActivity) getActivity()).addMarginBottomHomeFragmentContainer(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before loadData, which reads user and apiPayment.
        getUserComponent().inject(this);
        adapter = new CoachPaymentsAdapter(getActivity(), transactions, null);
        listCoachTransactions.setAdapter(adapter);
        listCoachTransactions.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        loadData();
    }

    private void loadData() {
        // The request carries the user's auth token and id, and results are delivered on the main
        // thread because onNext touches views.
        apiPayment.coachEarning(user.getAuthToken(), user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<CoachReportResponse>(this, getActivity(), this) {
                    @Override
                    public void onNext(CoachReportResponse coachReportResponse) {
                        if (coachReportResponse.isSuccessful()) {
                            // Clearing first means a repeated load replaces the rows rather than
                            // appending to them.
                            transactions.clear();
                            transactions.addAll(coachReportResponse.getDetails().getTransactions());
                            adapter.notifyDataSetChanged();
                            // Amounts are concatenated as returned, without formatting: a payout
                            // of 120.5 shows "$120.5".
                            txtTotal.setText("$"+coachReportResponse.getDetails().getCalculations().getPayout());
                            txtRevenueValue.setText("$"+coachReportResponse.getDetails().getCalculations().getRevenue());
                            // The fees and ACH amount are shown as deductions with a leading
                            // minus, so fees of 3 give "-$3".
                            txtTennispalFeeValue.setText("-$"+coachReportResponse.getDetails().getCalculations().getFees());
                            txtProcessingFeeValue.setText("-$"+coachReportResponse.getDetails().getCalculations().getACH());
                        }
                    }
                });
    }
    @Override
    public String titleString() {
        return getString(R.string.title_coach_report);
    }

}
