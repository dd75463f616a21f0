/*
 * Shows the inquiry pipeline as one list row per stage, with a strip of money totals above it, and
 * lets the user filter the list. When the view is created, six independent server calls each fill
 * one filter spinner. A first list request goes out at the same time with fixed defaults, because
 * none of those spinners has an adapter yet. Later requests read every spinner back through its
 * adapter field and the shared accountId, and InquiryHomeListener splits each reply into the
 * totals strip and the stage rows. Tapping a row opens a detail screen with the same filters, and
 * both launched screens refresh the list when they return on request code 100.
 */
package co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.models.AccountLead;
import co.welvivio.intelligentsalesmanISM.models.EstimatedRevenue;
import co.welvivio.intelligentsalesmanISM.models.InquiryHomeDataModel;
import co.welvivio.intelligentsalesmanISM.models.ModuleData;
import co.welvivio.intelligentsalesmanISM.models.Owner;
import co.welvivio.intelligentsalesmanISM.models.Period;
import co.welvivio.intelligentsalesmanISM.models.Status;
import co.welvivio.intelligentsalesmanISM.models.Territory;
import co.welvivio.intelligentsalesmanISM.network.VolleySingleton;
import co.welvivio.intelligentsalesmanISM.ui.activities.MainActivity;
import co.welvivio.intelligentsalesmanISM.ui.activities.addeditinquiry.AddNewInquiryActivity;
import co.welvivio.intelligentsalesmanISM.ui.adapters.InquiryHomeRvAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.AccountLeadSpinAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.EstimatedRevenueSpinAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.ModuleDataSpinAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.OwnerAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.PeriodSpinAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.SpinAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.StatusSpinAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.inquiryhome.adapter.TerritorySpinAdapter;
import co.welvivio.intelligentsalesmanISM.ui.fragments.pipelinedetailactivity.PipelineDetailActivity;
import co.welvivio.intelligentsalesmanISM.utility_classes.CommonMethods;
import co.welvivio.intelligentsalesmanISM.utility_classes.CustomTextView;
import co.welvivio.intelligentsalesmanISM.utility_classes.Logger;
import co.welvivio.intelligentsalesmanISM.utility_classes.SessionManager;
import co.welvivio.intelligentsalesmanISM.utility_classes.WebServiceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InquiryHome extends Fragment implements InquiryHomeRvAdapter.ClickListener{
    View view;
    Button btn_addinquiry,btn_submitFilter;
    Spinner spinner_selectfilters,spinner_accountlead,spinner_owner,spinner_territory,
            spinner_estimatedrevenue,spinner_period,spinner_status;
    SpinAdapter spterritoryadapter;
    SpinAdapter ownerspinneradapter;
    SpinAdapter periodSpinAdapter,estimatedRevenueSpinAdapter;
    SpinAdapter statusSpinAdapter,accountLeadSpinAdapter,moduleDataSpinAdapter;
    private VolleySingleton mVolleySingleton;
    RecyclerView inqRv;
    JSONObject jsonObject1;
    String inqStage;
    /**
     * Kept from onCreateView so that updateView can inflate the totals strip later, when an
     * asynchronous reply arrives long after onCreateView has returned.
     */
    ViewGroup container;
    LayoutInflater inflater;
    /**
     * Holds "all", "accountall", "leadall" or the id of a chosen account or lead. The two spinner
     * listeners write it, and sendRequest and mClick read it.
     */
    String accountId = "all";
    /**
     * A new map replaces this one on every list request, and the error listener logs it. It
     * therefore shows the most recently built request, which is not necessarily the one that
     * failed.
     */
    HashMap<String,String> params = new HashMap<>();

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every server call
     * made from onCreateView already has it.
     */
    Context context;
    LinearLayout total_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        view = inflater.inflate(R.layout.fragment_inquiry_home, container, false);
        btn_addinquiry = view.findViewById(R.id.btn_addinquiry);
        spinner_status = view.findViewById(R.id.spinner_status);
        spinner_selectfilters = view.findViewById(R.id.spinner_selectfilters);
        spinner_accountlead = view.findViewById(R.id.spinner_accountlead);
        spinner_owner = view.findViewById(R.id.spinner_owner);
        spinner_territory = view.findViewById(R.id.spinner_territory);
        spinner_estimatedrevenue = view.findViewById(R.id.spinner_estimatedrevenue);
        spinner_period = view.findViewById(R.id.spinner_period);
        btn_submitFilter = view.findViewById(R.id.btn_submitFilter);
        mVolleySingleton = VolleySingleton.getInstance(getActivity());
        inqRv = view.findViewById(R.id.rvInquiryList);
        total_layout = view.findViewById(R.id.total_layout);
        inqRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false));
        getActivity().setTitle("Inquiry");
        // The spinner requests are fired first but complete asynchronously. sendInitialRequest
        // therefore does not depend on them and sends hard-coded defaults instead of spinner
        // values.
        getSpinnerDataRequest();
        attachListeners();
        sendInitialRequest();
        initialConfig();
        return view;
    }

    private void initialConfig() {
        // Any admin flag other than the string "1" hides the owner spinner. A hidden spinner still
        // gets its adapter and keeps position 0, the "All Salesreps" entry, so sendRequest sends
        // owner "all" for non-admins.
        SessionManager sessionManager = new SessionManager(getActivity());
        // The owner filter is only shown to admins
        if (!sessionManager.getUser().getIsAdmin().equals("1"))
            spinner_owner.setVisibility(View.GONE);
        else
            spinner_owner.setVisibility(View.VISIBLE);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add-inquiry screen and the pipeline detail screen are started with request code
        // 100, so returning from either one refreshes the list whatever result code it sets.
        if (requestCode == 100) {
            // The Handler is created on the main thread. One second later it resends the request
            // with whatever filters are selected at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendRequest();
                }
            }, 1000);

        }
    }

    private void attachListeners() {
        btn_addinquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddNewInquiryActivity.class);
                // Request code 100 is what onActivityResult checks to trigger the refresh.
                startActivityForResult(intent, 100);

            }
        });
        spinner_selectfilters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The meaning of each position depends on the order of the getAccountLeadFilter
                // result, because that list gets no placeholder entry. Positions 0 to 2 set a
                // fixed accountId and hide the second spinner. Positions 3 and 4 request the
                // account or lead list and leave accountId unchanged until that spinner reports a
                // selection.
                switch (position) {
                    case 0:
                        accountId = "all";
                        spinner_accountlead.setVisibility(View.GONE);
                        break;
                    case 1:
                        spinner_accountlead.setVisibility(View.GONE);
                        accountId = "accountall";
                        break;
                    case 2:
                        spinner_accountlead.setVisibility(View.GONE);
                        accountId = "leadall";
                        break;
                    // false asks for accounts and true asks for leads. The spinner is shown only
                    // once the reply arrives.
                    case 3:
                        loadAccountLead(false);
                        break;
                    case 4:
                        loadAccountLead(true);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_submitFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });

        spinner_accountlead.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Account" or "Select Lead" placeholder that
                // loadAccountLead inserts, so choosing it resets the filter to "all" and not to
                // "accountall" or "leadall".
                if (position > 0) {
                    ModuleData moduleData = (ModuleData) moduleDataSpinAdapter.getItem(spinner_accountlead.getSelectedItemPosition());
                    accountId = moduleData.getId();
                } else accountId = "all";
                Log.e("accountId", accountId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void getSpinnerDataRequest() {
        // Every request here is issued with the simple class name, and onDestroy cancels by that
        // same string. Replies arrive in any order. The error listeners do nothing, so a failed
        // call leaves its adapter field null, and sendRequest and mClick fall back to defaults for
        // that filter.
        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getAPIUsers", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Spinner Response:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    Log.e("UsersResponse:", jsonObject.toString());
                    try {
                        // If the "users" value parses to null, owners.add below throws
                        // NullPointerException, which the inner catch turns into a "refresh"
                        // toast. A missing key instead throws JSONException and is only logged.
                        ArrayList<Owner> owners = gson.fromJson(jsonObject.getString("users"), new TypeToken<List<Owner>>() {
                        }.getType());
                        Owner owner = new Owner();
                        // Index 0 is the no-filter entry. Its userid "all" is what sendRequest
                        // sends while position 0 stays selected.
                        owner.setUserid("all");
                        owner.setName("All Salesreps");
                        owners.add(0, owner);
                        ownerspinneradapter = new OwnerAdapter(getActivity(), R.layout.spinner_dropdown, owners);
                        spinner_owner.setAdapter(ownerspinneradapter);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please refresh again", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new HashMap<String, String>());
        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getTerritory", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Territory Response:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    Log.e("UsersResponse:", jsonObject.toString());
                    ArrayList<Territory> territories = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<Territory>>() {
                    }.getType());
                    // As with owners, the placeholder at index 0 carries id "all". Its name only
                    // serves as the spinner's hint text.
                    Territory territory = new Territory();
                    territory.setId("all");
                    territory.setTerritoryName("Territory Name");
                    territories.add(0, territory);
                    spterritoryadapter = new TerritorySpinAdapter(getActivity(), R.layout.spinner_dropdown, territories);
                    spinner_territory.setAdapter(spterritoryadapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new HashMap<String, String>());

        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getEstRevenueData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Gson gson = new Gson();
                    ArrayList<EstimatedRevenue> estimatedRevenues = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<EstimatedRevenue>>() {
                    }.getType());
                    // Each id is overwritten with the revenue range text, so the server receives
                    // the range string itself. For example, an entry whose range reads "X" is sent
                    // as estRevenue "X".
                    for (int i = 0; i < estimatedRevenues.size(); i++) {
                        estimatedRevenues.get(i).setId(estimatedRevenues.get(i).getRevenueRange());
                    }
                    // The placeholder is inserted after the loop, so its id "all" is not
                    // overwritten by its hint label.
                    EstimatedRevenue estimatedRevenue = new EstimatedRevenue();
                    estimatedRevenue.setId("all");
                    estimatedRevenue.setRevenueRange("Revenue Range");
                    estimatedRevenues.add(0, estimatedRevenue);
                    estimatedRevenueSpinAdapter = new EstimatedRevenueSpinAdapter(context, R.layout.spinner_dropdown, estimatedRevenues);
                    spinner_estimatedrevenue.setAdapter(estimatedRevenueSpinAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new HashMap<String, String>());

        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getPeriodFilter", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Exp Response:", "Spinner:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    // The placeholder's id is never read for the period filter. sendRequest sends
                    // the literal "all" for position 0 and the chosen entry's date range for every
                    // other position.
                    ArrayList<Period> periods = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<Period>>() {
                    }.getType());
                    Period period = new Period();
                    period.setId("all");
                    period.setTimeperiod("Time Period");
                    periods.add(0, period);
                    periodSpinAdapter = new PeriodSpinAdapter(getActivity(), R.layout.spinner_dropdown, periods);
                    spinner_period.setAdapter(periodSpinAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new HashMap<String, String>());

        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getAccountLeadFilter", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    // No placeholder is added here, so the first server entry becomes position 0.
                    // That is the position the select-filters listener treats as "all".
                    ArrayList<AccountLead> accountLeads = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<AccountLead>>() {
                    }.getType());

                    accountLeadSpinAdapter = new AccountLeadSpinAdapter(getActivity(), R.layout.spinner_dropdown, accountLeads);
                    spinner_selectfilters.setAdapter(accountLeadSpinAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new HashMap<String, String>());
        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getStatusFilter", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    ArrayList<Status> statuses = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<Status>>() {
                    }.getType());
                    // The status list has no "all" entry, so position 0 is a real status.
                    statusSpinAdapter = new StatusSpinAdapter(getActivity(), R.layout.spinner_dropdown, statuses);
                    // sendRequest and mClick default status to "1" while this adapter is still
                    // null, matching sendInitialRequest.
                    spinner_status.setAdapter(statusSpinAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, new HashMap<String, String>());
    }

    private void loadAccountLead(boolean isLead) {
        // A local map, separate from the params field, so this lookup does not change what the
        // list error listener logs.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MainActivity.userId);
        // Declared final so the anonymous listener can capture it for the placeholder label.
        final String finalLabel;
        if (isLead) {
            params.put("relatedTo", "lead");
            finalLabel = "Lead";
        } else {
            finalLabel = "Account";
            params.put("relatedTo", "account");
        }
        // Each choice of position 3 or 4 sends a new request. On reply the spinner gets a new
        // adapter with a "Select …" entry at index 0 whose id is "all", and it is made visible.
        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getModuleData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("AccLead Response:", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Gson gson = new Gson();
                    ArrayList<ModuleData> moduleDataList = gson.fromJson(jsonObject.getString("result"), new TypeToken<List<ModuleData>>() {
                    }.getType());
                    ModuleData moduleData = new ModuleData();
                    moduleData.setId("all");
                    moduleData.setName("Select " + finalLabel);
                    moduleDataList.add(0, moduleData);
                    moduleDataSpinAdapter = new ModuleDataSpinAdapter(getActivity(), R.layout.spinner_dropdown, moduleDataList);
                    spinner_accountlead.setAdapter(moduleDataSpinAdapter);
                    spinner_accountlead.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, params);
    }

    private void updateView(JSONObject data) {
        // Cleared first so that repeated replies replace the strip instead of stacking copies
        // under one another.
        total_layout.removeAllViews();
        try {
            // Reads the five amounts from the "result1" object that the list listener found inside
            // a result entry.
            JSONObject result = data.getJSONObject("result1");
            View view = inflater.inflate(R.layout.row_financialstrip, container, false);
            CustomTextView tv_annualtarget = view.findViewById(R.id.tv_annualtarget);
            CustomTextView tv_expectedrevenue = view.findViewById(R.id.tv_expectedrevenue);
            CustomTextView tv_actualsales = view.findViewById(R.id.tv_actualsales);
            CustomTextView tv_lost = view.findViewById(R.id.tv_lost);
            CustomTextView tv_expclosureamount = view.findViewById(R.id.tv_expclosureamount);
            tv_annualtarget.setText(CommonMethods.validateSetDefaultForNull(result.getString("actualTraget"), "rs"));
            tv_expectedrevenue.setText(CommonMethods.validateSetDefaultForNull(result.getString("expectedRevenue"), "rs"));
            tv_actualsales.setText(CommonMethods.validateSetDefaultForNull(result.getString("actualAmt"), "rs"));
            tv_lost.setText(CommonMethods.validateSetDefaultForNull(result.getString("inqLostAmt"), "rs"));
            tv_expclosureamount.setText(CommonMethods.validateSetDefaultForNull(result.getString("expectClosureAmt"), "rs"));
            // Added only after all five fields are set. If any key is missing, the broad catch
            // skips this step and the strip stays empty, because it was already cleared above.
            total_layout.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendInitialRequest()
    {
        // One listener object serves as both the success and the error callback.
        InquiryHomeListener homeListener = new InquiryHomeListener();
        params = new HashMap<>();
        // The user id and admin flag come from SessionManager here, while sendRequest takes them
        // from MainActivity's static fields.
        params.put("userId",new SessionManager(context).getUser().getUserId());
        params.put("userType",new SessionManager(context).getUser().getIsAdmin());
        params.put("owner","all");
        params.put("territory","all");
        params.put("estRevenue","all");
        params.put("period","all");
        // Status defaults to "1", not "all". This matches the status list, which has no "all"
        // entry.
        params.put("status","1");
        params.put("accountId", "all");
        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getInquiryHomeData", homeListener, homeListener, params);

    }

    public void sendRequest() {
        WebServiceManager.getInstance(getActivity());
        // Reassigning the field means a later error log shows these filter values.
        params = new HashMap<>();
        params.put("userId", MainActivity.userId);
        params.put("userType", MainActivity.isAdminVal);
        // Each spinner's position is read back through its adapter. An adapter is set only after
        // its own async call in getSpinnerDataRequest has returned; until then the filter sends
        // the same default as sendInitialRequest.
        params.put("owner", ownerspinneradapter == null ? "all" : ((Owner) ownerspinneradapter.getItem(spinner_owner.getSelectedItemPosition())).getUserid());
        params.put("territory", spterritoryadapter == null ? "all" : ((Territory) spterritoryadapter.getItem(spinner_territory.getSelectedItemPosition())).getId());
        params.put("estRevenue", estimatedRevenueSpinAdapter == null ? "all" : ((EstimatedRevenue) estimatedRevenueSpinAdapter.getItem(spinner_estimatedrevenue.getSelectedItemPosition())).getId());

        // Checked by position instead of by adapter. Position 0 is the placeholder, and a spinner
        // without an adapter reports a position below 0, so both cases send "all".
        if (spinner_period.getSelectedItemPosition() > 0) {
            Log.e("PeriodValue:", spinner_period.getSelectedItemPosition() + " " + periodSpinAdapter.getItem(1).toString());
            params.put("period", ((Period) periodSpinAdapter.getItem(spinner_period.getSelectedItemPosition())).getDateRage());
        } else
            params.put("period", "all");

        params.put("status", statusSpinAdapter == null ? "1" : ((Status) statusSpinAdapter.getItem(spinner_status.getSelectedItemPosition())).getId());
        // accountId already holds the value the two filter spinner listeners computed, so it is
        // sent unchanged.
        params.put("accountId", accountId);
        Log.e("ParamsHome:", params.toString());
        InquiryHomeListener listener = new InquiryHomeListener();
        // The reply replaces the adapter and the totals strip through InquiryHomeListener, exactly
        // as for the initial request.
        WebServiceManager.performServerRequest(context, InquiryHome.class.getSimpleName(), "getInquiryHomeData", listener, listener, params);
    }

    @Override
    public void mClick(View view, InquiryHomeDataModel inquiryHomeDataModel) {
        // Passes the same filter values that sendRequest builds, plus the tapped stage, so the
        // detail screen can show the same filtered set. It is started with code 100 so the list
        // refreshes when the user comes back.
        Intent intent = new Intent(getActivity(), PipelineDetailActivity.class);
        intent.putExtra("owner", ownerspinneradapter == null ? "all" : ((Owner) ownerspinneradapter.getItem(spinner_owner.getSelectedItemPosition())).getUserid());
        intent.putExtra("territory", spterritoryadapter == null ? "all" : ((Territory) spterritoryadapter.getItem(spinner_territory.getSelectedItemPosition())).getId());
        intent.putExtra("estRevenue", estimatedRevenueSpinAdapter == null ? "all" : ((EstimatedRevenue) estimatedRevenueSpinAdapter.getItem(spinner_estimatedrevenue.getSelectedItemPosition())).getId());

        if (spinner_period.getSelectedItemPosition() > 0)
            intent.putExtra("period", ((Period) periodSpinAdapter.getItem(spinner_period.getSelectedItemPosition())).getDateRage());
        else
            intent.putExtra("period", "all");

        intent.putExtra("status", statusSpinAdapter == null ? "1" : ((Status) statusSpinAdapter.getItem(spinner_status.getSelectedItemPosition())).getId());

        // A real account or lead is selected, so the id the second spinner stored is passed on.
        if (spinner_accountlead.getSelectedItemPosition() > 0)
            intent.putExtra("accountId", accountId);
        else {
            // Later putExtra calls with the same key replace this value. For example,
            // select-filters position 2 with the second spinner at position 0 ends as "leadall".
            // Positions 3 and 4 keep the stored accountId, which is "all" while the placeholder is
            // selected.
            intent.putExtra("accountId", accountId);
            if (spinner_selectfilters.getSelectedItemPosition() == 0)
                intent.putExtra("accountId", "all");
            if (spinner_selectfilters.getSelectedItemPosition() == 1)
                intent.putExtra("accountId", "accountall");
            if (spinner_selectfilters.getSelectedItemPosition() == 2)
                intent.putExtra("accountId", "leadall");
        }

        // The stage id, name and termination state come from the row model that the list listener
        // built from the reply.
        intent.putExtra("inqStage", inquiryHomeDataModel.getStageId());
        intent.putExtra("terminationState", inquiryHomeDataModel.getTerminationState());
        intent.putExtra("inqStageName", inquiryHomeDataModel.getStageName());
        startActivityForResult(intent, 100);
    }

    /**
     * Handles replies for both sendInitialRequest and sendRequest. Each successful reply rebuilds
     * the whole list and the totals strip from scratch.
     */
    private class InquiryHomeListener implements Response.ErrorListener, Response.Listener<String> {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Logs the field map, which holds the most recently built request parameters.
            Logger.logVariables(params.toString());
            error.printStackTrace();
        }

        @Override
        public void onResponse(String response) {
            Log.e("Inquiry Home Response:", response);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(response);
                JSONArray result = jsonObject.getJSONArray("result");
                ArrayList<InquiryHomeDataModel> dataModels = new ArrayList<>();
                // Stays "0" when no entry carries "result1", so the adapter still gets a total to
                // display.
                String totalCnt = "0";
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject1 = result.getJSONObject(i);
                    // The entry holding "result1" carries the totals; the others are stage rows
                    if (jsonObject1.has("result1")) {
                        totalCnt = jsonObject1.getJSONObject("result1").getString("totalCnt");
                        // Refreshes the money strip from the same entry that supplied the total
                        // count.
                        updateView(jsonObject1);
                    } else {
                        // Stage rows need all four keys. A missing key throws JSONException, which
                        // abandons the rebuild before setAdapter and leaves the previous list on
                        // screen.
                        InquiryHomeDataModel inquiryHomeDataModel = new InquiryHomeDataModel();
                        inquiryHomeDataModel.setStageId(jsonObject1.getString("inquiryStatusId"));
                        inquiryHomeDataModel.setStageName(jsonObject1.getString("inquiryStatus"));
                        inquiryHomeDataModel.setTerminationState(jsonObject1.getString("terminationState"));
                        inquiryHomeDataModel.setInqCount(jsonObject1.getString("cnt"));
                        dataModels.add(inquiryHomeDataModel);
                    }

                }
                // The fragment's own mClick is passed as the row click listener, so a tap opens
                // the detail screen with the current filters.
                InquiryHomeRvAdapter adapter = new InquiryHomeRvAdapter(getActivity(), dataModels,totalCnt, InquiryHome.this::mClick);
                inqRv.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for the server calls and for onDestroy, which use it instead of getActivity.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Cancels every request in the shared queue whose tag equals the simple class name, the
        // string each request here passes to performServerRequest. Cancelled requests deliver no
        // reply, so their listeners do not touch views after the fragment is gone.
        VolleySingleton.getInstance(context).getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return InquiryHome.class.getSimpleName().equals(request.getTag());
            }
        });

        super.onDestroy();
    }
}
