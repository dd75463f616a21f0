/*
 * Shows the basic information of one account and its related records in a single scrollable
 * screen. onAttach stores the Context, and onCreateView then inflates the layout and binds the
 * header views and section containers in initLayout. Next it fills the header from the static
 * AccountDetailView.account and sends seven server requests, each sending that account's id under
 * the "leadId" key. Each response is parsed with Gson from its "response" field into model
 * objects, and each object becomes an inflated row added to its own LinearLayout. Clicking a
 * section label toggles that section between shown and hidden.
 */
package co.welvivio.intelligentsalesmanISM.ui.activities.accountoperations.accountdetails.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvivio.intelligentsalesmanISM.R;
import co.welvivio.intelligentsalesmanISM.models.Audio;
import co.welvivio.intelligentsalesmanISM.models.Contact;
import co.welvivio.intelligentsalesmanISM.models.Note;
import co.welvivio.intelligentsalesmanISM.models.Task;
import co.welvivio.intelligentsalesmanISM.models.Trials;
import co.welvivio.intelligentsalesmanISM.models.Visit;
import co.welvivio.intelligentsalesmanISM.ui.activities.accountoperations.accountdetails.AccountDetailView;
import co.welvivio.intelligentsalesmanISM.ui.dialogs.VisitDetailsDialog;
import co.welvivio.intelligentsalesmanISM.utility_classes.CommonMethods;
import co.welvivio.intelligentsalesmanISM.utility_classes.CustomTextView;
import co.welvivio.intelligentsalesmanISM.utility_classes.WebServiceManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */

public class Frag_AccountBasicInfo extends Fragment {

    /**
     * Root view inflated in onCreateView; initLayout, the click handlers and every lookup by id
     * read it, so it must be set before any of them run.
     */
    View view;
    /**
     * Header text views bound in initLayout and filled once by getIntentData from the static
     * account; the network responses never change them.
     */
    TextView tv_leadowner, tv_leadtype, tv_industry, tv_noofemployees, tv_class, tv_leadstatus, tv_website, tv_territory, tv_leadsource, tv_description;
    /**
     * Containers for the seven sections; each fetch method adds one inflated row per record to its
     * own container, and the label handlers in initLayout toggle their visibility.
     */
    LinearLayout layout_contacts, layout_visits, layout_taskss, layout_notes, layout_trial, layout_audios, layout_images;
    /**
     * Set in onAttach and passed to WebServiceManager for every request; fragment attachment
     * happens before onCreateView, so it is non-null when the fetches start.
     */
    Context context;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * state here comes from AccountDetailView.account rather than arguments.
     */
    public Frag_AccountBasicInfo() {
        // Required empty public constructor
    }


    /**
     * Runs in a fixed order: views are bound first because getIntentData and every response
     * handler write into the fields initLayout sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_frag__account_basic_info, container, false);

        // Must come first; the calls below dereference the text view and layout fields, which stay
        // null until this runs.
        initLayout();
        getIntentData();
        // These seven calls only queue requests and return at once, so each section fills on its
        // own whenever its response arrives, in no set order.
        getaccountContacts();
        getaccountVisits();
        getaccountTask();
        getaccountNotes();
        getaccountTrials();
        getaccountAudio();
        getaccountImage();

        return view;
    }




    /**
     * Binds each header field and section container by id, then gives each of the seven labels a
     * click handler that toggles its section.
     */
    private void initLayout() {
        tv_leadowner=view.findViewById(R.id.tv_leadowner);
        tv_leadtype=view.findViewById(R.id.tv_leadtype);
        tv_industry=view.findViewById(R.id.tv_industry);
        tv_noofemployees=view.findViewById(R.id.tv_noofemployees);
        tv_class=view.findViewById(R.id.tv_class);
        tv_leadstatus=view.findViewById(R.id.tv_leadstatus);
        tv_website=view.findViewById(R.id.tv_website);
        tv_territory=view.findViewById(R.id.tv_territory);
        tv_leadsource=view.findViewById(R.id.tv_leadsource);
        tv_description=view.findViewById(R.id.tv_description);

        // layout_images maps to the id layout_imagesuploaded, and the images label handler below
        // toggles that same id.
        layout_contacts=view.findViewById(R.id.layout_contacts);
        layout_visits=view.findViewById(R.id.layout_visits);
        layout_taskss=view.findViewById(R.id.layout_taskss);
        layout_notes=view.findViewById(R.id.layout_notes);
        layout_trial=view.findViewById(R.id.layout_trial);
        layout_audios=view.findViewById(R.id.layout_audios);
        layout_images=view.findViewById(R.id.layout_imagesuploaded);

        layout_trial=view.findViewById(R.id.layout_trial);


        // Inside each handler the parameter named view hides the field, so the field is reached
        // through Frag_AccountBasicInfo.this.view.
        view.findViewById(R.id.lblcontacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only GONE counts as hidden: a GONE section becomes VISIBLE, and any other state,
                // INVISIBLE included, becomes GONE. Two clicks return a section to how it started.
                if (Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_contacts).getVisibility()==View.GONE){
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_contacts).setVisibility(View.VISIBLE);
                }else {
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_contacts).setVisibility(View.GONE);
                }
            }
        });

        view.findViewById(R.id.lblvisits).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_visits).getVisibility()==View.GONE){
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_visits).setVisibility(View.VISIBLE);
                }else {
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_visits).setVisibility(View.GONE);
                }
            }
        });



        view.findViewById(R.id.lbltasks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_taskss).getVisibility()==View.GONE){
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_taskss).setVisibility(View.VISIBLE);
                }else {
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_taskss).setVisibility(View.GONE);
                }
            }
        });

        view.findViewById(R.id.lblnotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_notes).getVisibility()==View.GONE){
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_notes).setVisibility(View.VISIBLE);
                }else {
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_notes).setVisibility(View.GONE);
                }
            }
        });

        view.findViewById(R.id.lbltrials).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_trial).getVisibility()==View.GONE){
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_trial).setVisibility(View.VISIBLE);
                }else {
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_trial).setVisibility(View.GONE);
                }
            }
        });

        // The audio and image sections are toggled by clicking their layout containers,
        // layout_audiouploadhide and layout_imageupleadhide, not text labels.
        view.findViewById(R.id.layout_audiouploadhide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_audios).getVisibility()==View.GONE){
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_audios).setVisibility(View.VISIBLE);
                }else {
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_audios).setVisibility(View.GONE);
                }
            }
        });

        view.findViewById(R.id.layout_imageupleadhide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_imagesuploaded).getVisibility()==View.GONE){
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_imagesuploaded).setVisibility(View.VISIBLE);
                }else {
                    Frag_AccountBasicInfo.this.view.findViewById(R.id.layout_imagesuploaded).setVisibility(View.GONE);
                }
            }
        });


    }


    /**
     * Keeps the host Context for the server requests started later in onCreateView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }



    /**
     * Fills the header fields from the static AccountDetailView.account, which must already be
     * set before this fragment's view is created. Territory, description and website go through
     * validateSetDefaultForNull, and the other fields are set as they come.
     */
    private void getIntentData() {


        // Reads the static account directly; if AccountDetailView has not set it before this
        // fragment is created, this line throws a NullPointerException.
        tv_leadowner.setText(AccountDetailView.account.getaccountOwner());
        tv_leadtype.setText(AccountDetailView.account.getaccountType());
        tv_industry.setText(AccountDetailView.account.getIndustryId());
        tv_class.setText(AccountDetailView.account.getmClass());
        // Only territory, description and website pass through validateSetDefaultForNull here; the
        // other getters go straight to setText.
        tv_territory.setText(CommonMethods.validateSetDefaultForNull(AccountDetailView.account.getTerritory(),"text"));
        tv_leadsource.setText(AccountDetailView.account.getaccountSource());
        tv_description.setText(CommonMethods.validateSetDefaultForNull(AccountDetailView.account.getDescription(),"text"));
        tv_noofemployees.setText(AccountDetailView.account.getEmployee());
        tv_website.setText(CommonMethods.validateSetDefaultForNull(AccountDetailView.account.website,"text"));
        // Status is a string code: exactly "1" shows a green "Active", and any other value, such
        // as "0" or an empty string, shows a red "Inactive". A null accountStatus throws here.
        if (AccountDetailView.account.accountStatus.equals("1")){
            tv_leadstatus.setText("Active");
            tv_leadstatus.setTextColor(getResources().getColor(R.color.green));
        }else {
            tv_leadstatus.setText("Inactive");
            tv_leadstatus.setTextColor(getResources().getColor(R.color.red));
        }

    }




    //get account Contacts
    private void getaccountContacts() {
        // Parameters for the getLeadContacts request; the account id is sent under the key
        // "leadId", as in every fetch in this class.
        HashMap<String,String> hm=new HashMap<>();
        hm.put("leadId", AccountDetailView.account.getaccountId());
        // The class's simple name is passed as the request tag, with the endpoint name and the
        // parameter map; the listeners below run when the response or error comes back.
        WebServiceManager.performServerRequest(context, Frag_AccountBasicInfo.class.getSimpleName(), "getLeadContacts", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("AccountContacts:",response);
                try {
                    // The body must be a JSON object whose "response" field holds the contact
                    // array. A missing key or bad JSON throws and is caught below, so the section
                    // keeps whatever rows it had.
                    JSONObject object=new JSONObject(response);
                    // The array text is parsed by Gson into Contact objects through a TypeToken,
                    // which carries the generic list type that a plain class literal would lose.
                    final ArrayList<Contact> contactList=new Gson().fromJson(object.getString("response"),new TypeToken<List<Contact>>(){}.getType());
                    // Clears earlier rows so that a later response replaces the list instead of
                    // adding a second copy.
                    layout_contacts.removeAllViews();
                    for (int i = 0; i <contactList.size() ; i++) {
                        View view=getLayoutInflater().inflate(R.layout.layout_contacts,null,false);
                        final CustomTextView tv_contactname=view.findViewById(R.id.tv_contactname);
                        final CustomTextView tv_designation=view.findViewById(R.id.tv_designation);
                        final CustomTextView tv_mobile=view.findViewById(R.id.tv_mobile);
                        final CustomTextView tv_emailid=view.findViewById(R.id.tv_emailid);
                        final ImageView img_call=view.findViewById(R.id.call_img);

                        // Each text goes through validateSetDefaultForNull with the "text" type
                        // before display; the phone number shown is the mobile1 field.
                        tv_contactname.setText(CommonMethods.validateSetDefaultForNull(contactList.get(i).getContactName(),"text"));
                        tv_designation.setText(CommonMethods.validateSetDefaultForNull(contactList.get(i).getDesignation(),"text"));
                        tv_mobile.setText(CommonMethods.validateSetDefaultForNull(contactList.get(i).mobile1,"text"));
                        tv_emailid.setText(CommonMethods.validateSetDefaultForNull(contactList.get(i).getEmail(),"text"));
                        // The row is added before its call listener is set; the listener only
                        // needs the row's views and the list, so this order makes no difference.
                        layout_contacts.addView(view);

                        // The anonymous listener can only capture a final variable, so each row
                        // keeps its own index; the call icon in row 2 dials
                        // contactList.get(2).mobile1.
                        final int finalI = i;
                        img_call.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves placing the call to the user.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactList.get(finalI).mobile1));
                                startActivity(intent);
                            }
                        });

                    }

                } catch (Exception e) {
                    // Parse and layout errors are only printed, so a bad response leaves the
                    // section empty or partly filled with no message to the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored; the section just stays as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },hm);
    }



    //Get Account Visits
    private void getaccountVisits() {
        // Same request pattern as the contacts fetch, against the getLeadVisits endpoint.
        HashMap<String, String> hm=new HashMap<>();
        hm.put("leadId", AccountDetailView.account.getaccountId());
        WebServiceManager.performServerRequest(context, Frag_AccountBasicInfo.class.getSimpleName(), "getLeadVisits", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("account Contacts:",response);
                try {
                    JSONObject object=new JSONObject(response);
                    // Parses the "response" array into Visit objects; the list is final so the
                    // button listeners below can read it after the loop ends.
                    final ArrayList<Visit> visitList=new Gson().fromJson(object.getString("response"),new TypeToken<List<Visit>>(){}.getType());
                    // Clears old visit rows before adding the new ones, as the contacts section
                    // does.
                    layout_visits.removeAllViews();
                    for (int i = 0; i <visitList.size() ; i++) {
                        // Each visit gets a row_visitpopup row showing date, status, owner and
                        // objective as the getters return them, without defaulting nulls.
                        View view=getLayoutInflater().inflate(R.layout.row_visitpopup,null,false);
                        final CustomTextView tv_date=view.findViewById(R.id.tv_date);
                        final CustomTextView tv_status=view.findViewById(R.id.tv_status);
                        final CustomTextView tv_visitowner=view.findViewById(R.id.tv_visitowner);
                        final CustomTextView tv_objective=view.findViewById(R.id.tv_objective);
                       final Button btn_viewvisit=view.findViewById(R.id.btn_viewvisit);

                        tv_date.setText(visitList.get(i).getVisitDate());
                        tv_status.setText(visitList.get(i).getVisitStatus());
                        tv_visitowner.setText(visitList.get(i).getVisitOwner());
                        tv_objective.setText(visitList.get(i).getObjective());

                        final int finalI = i;

                        // The button captures finalI, so each row opens the details of its own
                        // visit.
                        btn_viewvisit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Passes the host activity and the visit's id to
                                // VisitDetailsDialog, and shows the dialog it hands back through
                                // onSuccess.
                                VisitDetailsDialog.getInstanceSpecificVisit(getActivity(), visitList.get(finalI).getVisitId(), new VisitDetailsDialog.VisitDataRecieved() {
                                    @Override
                                    public void onSuccess(VisitDetailsDialog dialog) {
                                        dialog.show();
                                    }
                                });


                            }
                        });

                        // Rows are added in list order, so the server's order is the order on
                        // screen.
                        layout_visits.addView(view);


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },hm);
    }


    //fetch account Tasks

    private void getaccountTask() {


        // Same request pattern, against the getLeadTask endpoint.
        HashMap<String, String> hm=new HashMap<>();
        hm.put("leadId",AccountDetailView.account.getaccountId());
        WebServiceManager.performServerRequest(context, Frag_AccountBasicInfo.class.getSimpleName(), "getLeadTask", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object=new JSONObject(response);
                    // Parses the "response" array into Task objects; a missing key or invalid JSON
                    // drops to the catch below.
                    final ArrayList<Task> taskList=new Gson().fromJson(object.getString("response"),new TypeToken<List<Task>>(){}.getType());

                    // Clears previous task rows so a later response replaces the list.
                    layout_taskss.removeAllViews();


                    for (int i = 0; i <taskList.size() ; i++) {

                        View view=getLayoutInflater().inflate(R.layout.row_taskassigned,null,false);

                        final CustomTextView cTv_subject=view.findViewById(R.id.tv_subjectname);
                        final CustomTextView cTv_duedate=view.findViewById(R.id.tv_duedate);
                        final CustomTextView cTv_Priority=view.findViewById(R.id.tv_Priority);
                        final CustomTextView cTv_assignedby=view.findViewById(R.id.tv_assignedby);
                        final CustomTextView cTv_startdate=view.findViewById(R.id.tv_startdate);

                        // Subject, due date, priority, assigner and start date are shown exactly
                        // as the Task getters return them; the rows have no click handling.
                        cTv_subject.setText(taskList.get(i).getSubject());
                        cTv_duedate.setText(taskList.get(i).getDueDate());
                        cTv_Priority.setText(taskList.get(i).getPriority());
                        cTv_assignedby.setText(taskList.get(i).getAssignedBy());
                        cTv_startdate.setText(taskList.get(i).getStartDate());

                        layout_taskss.addView(view);


                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },hm);


    }





    //Get Account Notes
    private void getaccountNotes() {
        // Same request pattern, against the getLeadNotes endpoint; this handler writes nothing to
        // the log.
        HashMap<String,String> hm=new HashMap<>();
        hm.put("leadId", AccountDetailView.account.getaccountId());
        WebServiceManager.performServerRequest(context, Frag_AccountBasicInfo.class.getSimpleName(), "getLeadNotes", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response);
                    // Parses the "response" array into Note objects.
                    final ArrayList<Note> noteList=new Gson().fromJson(object.getString("response"),new TypeToken<List<Note>>(){}.getType());
                    // Clears earlier note rows before adding the new ones.
                    layout_notes.removeAllViews();
                    for (int i = 0; i <noteList.size() ; i++) {
                        View view=getLayoutInflater().inflate(R.layout.layout_notes,null,false);
                        final TextView tv_subject=view.findViewById(R.id.tv_subject);
                        final TextView tv_description=view.findViewById(R.id.tv_description);

                        // Each note row shows only its subject and description, unformatted.
                        tv_subject.setText(noteList.get(i).getSubject());
                        tv_description.setText(noteList.get(i).getDescription());

                        layout_notes.addView(view);

                    }

                }catch (Exception ex){
                        ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },hm);
    }





    //get account Trials

    private void getaccountTrials() {
        // Same request pattern, against the getLeadTrials endpoint.
        HashMap<String,String> hm=new HashMap<>();
        hm.put("leadId", AccountDetailView.account.getaccountId());
        WebServiceManager.performServerRequest(context, Frag_AccountBasicInfo.class.getSimpleName(), "getLeadTrials", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Trial Redsponse:",response);
                try {
                    JSONObject object=new JSONObject(response);
                    // Parses the "response" array into Trials objects, one per trial row.
                    final ArrayList<Trials> trialsList=new Gson().fromJson(object.getString("response"),new TypeToken<List<Trials>>(){}.getType());
                    // Clears earlier trial rows before adding the new ones.
                    layout_trial.removeAllViews();
                    for (int i = 0; i <trialsList.size() ; i++) {
                        View view=getLayoutInflater().inflate(R.layout.row_trialpopup,null,false);
                        final TextView tv_product=view.findViewById(R.id.tv_product);
                        final TextView tv_annualsaving=view.findViewById(R.id.tv_annualsaving);
                        final TextView tv_startdate=view.findViewById(R.id.tv_startdate);
                        final TextView tv_enddate=view.findViewById(R.id.tv_enddate);
                        final TextView tv_status=view.findViewById(R.id.tv_status);

                        tv_product.setText(trialsList.get(i).getProductName());
                        // Annual saving is the only trial field passed through
                        // validateSetDefaultForNull, and it uses the "rs" type instead of "text".
                        tv_annualsaving.setText(CommonMethods.validateSetDefaultForNull(trialsList.get(i).getAnnualSaving(),"rs"));
                        tv_startdate.setText(trialsList.get(i).getStartDate());
                        tv_enddate.setText(trialsList.get(i).getEndDate());
                        // Status is read from the public status field instead of a getter.
                        tv_status.setText(trialsList.get(i).status);

                        layout_trial.addView(view);

                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },hm);
    }

    //Get Account Audio
    private void getaccountAudio() {

        HashMap<String,String> hm=new HashMap<>();
        hm.put("leadId", AccountDetailView.account.getaccountId());
        // Same request pattern, against the getLeadAudio endpoint.
        WebServiceManager.performServerRequest(context, Frag_AccountBasicInfo.class.getSimpleName(), "getLeadAudio", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Audio Redsponse:",response);
                try {
                    JSONObject object=new JSONObject(response);
                    // Parses the "response" array into Audio objects, whose file name field holds
                    // the value that is later opened as a URI.
                    final ArrayList<Audio> audiosList=new Gson().fromJson(object.getString("response"),new TypeToken<List<Audio>>(){}.getType());

                    // This loop adds rows without calling removeAllViews first, so the section
                    // holds only what this request adds during the fragment's life.
                    for (int i = 0; i <audiosList.size() ; i++) {
                        View view=getLayoutInflater().inflate(R.layout.row_audioimgdoc,null,false);
                        final CustomTextView tv_filename=view.findViewById(R.id.tv_filename);
                        final CustomTextView tv_date=view.findViewById(R.id.tv_date);
                        final Button btn_view=view.findViewById(R.id.btn_view);

                        // The label is "Filename: " plus the raw value, so a null file name shows
                        // as "Filename: null".
                        tv_filename.setText("Filename: "+audiosList.get(i).getFileName());
                        // The date shown for audio comes from the recordTimestamp field.
                        tv_date.setText(audiosList.get(i).recordTimestamp);

                        final int finalI = i;
                        // The listener captures finalI so each button opens its own row's file.
                        btn_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // TextUtils.isEmpty treats both null and "" as missing, and either
                                // case shows a toast instead of starting an activity.
                                if (!TextUtils.isEmpty(audiosList.get(finalI).getFileName())){
                                    // The file name is used as the URI and handed to ACTION_VIEW,
                                    // letting the system pick an app that can open it.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(audiosList.get(finalI).getFileName()));
                                    startActivity(i);
                                }else {
                                    Toast.makeText(getActivity(),"Sorry, Cannot find URL of Audio. ",Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        // The row is added after its listener is set.
                        layout_audios.addView(view);

                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },hm);



    }

    //Get Account Image
    private void getaccountImage() {
        HashMap<String,String> hm=new HashMap<>();
        hm.put("leadId", AccountDetailView.account.getaccountId());
        // Same request pattern, against the getLeadImage endpoint.
        WebServiceManager.performServerRequest(context, Frag_AccountBasicInfo.class.getSimpleName(), "getLeadImage", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Audio Redsponse:",response);
                try {
                    JSONObject object=new JSONObject(response);
                    // Image records are parsed into the Audio model too; the same file name and
                    // date fields serve for images.
                    final ArrayList<Audio> imagesList=new Gson().fromJson(object.getString("response"),new TypeToken<List<Audio>>(){}.getType());

                    for (int i = 0; i <imagesList.size() ; i++) {
                        View view=getLayoutInflater().inflate(R.layout.row_audioimgdoc,null,false);
                        final CustomTextView tv_filename=view.findViewById(R.id.tv_filename);
                        final CustomTextView tv_date=view.findViewById(R.id.tv_date);
                        final Button btn_view=view.findViewById(R.id.btn_view);

                        tv_filename.setText("Filename: "+imagesList.get(i).getFileName());
                        // Images show the upload date from getUploadedDate, where audio rows use
                        // recordTimestamp.
                        tv_date.setText(imagesList.get(i).getUploadedDate());

                        final int finalI = i;
                        btn_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A null or empty file name shows an image-specific toast;
                                // otherwise the name is opened as a URI with ACTION_VIEW.
                                if (!TextUtils.isEmpty(imagesList.get(finalI).getFileName())){
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(imagesList.get(finalI).getFileName()));
                                    startActivity(i);
                                }else {
                                    Toast.makeText(getActivity(),"Sorry, Cannot find URL of Image. ",Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        // Appends to layout_images without clearing it first, as the audio section
                        // does.
                        layout_images.addView(view);

                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        },hm);

    }


    /**
     * Asks for the CALL_PHONE permission and reports whether it is granted right now.
     */
    public boolean requestPermission() {
        // Request code 1 identifies this request in the host activity's permission result
        // callback; the request runs asynchronously and shows the system prompt.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.CALL_PHONE},
                1);
        // Checked right after the request, before the user can answer, so the result reflects the
        // grant state at call time; on a first request it is usually false.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
    }

}
