/*
 * Shows the details of one looked-up error code. onCreate copies the code, message, description,
 * recommended response and severity from the fragment arguments into fields and applies the
 * language saved in preferences. onCreateView then inflates the layout, fills the text views from
 * those fields, picks an icon for the severity and logs an analytics event. The close button pops
 * the back stack, and a link opens a contact page in the browser. onResume applies the saved
 * language again each time the fragment returns to the foreground.
 */
package com.selnenia.lookup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.LocaleHelper;

import com.flurry.android.FlurryAgent;

import com.selnenia.qrcode.R;
import com.selnenia.ui.AppPreferences;
import com.selnenia.ui.DebugLog;

import java.util.HashMap;

public class ErrorCodeResultFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled from the arguments in onCreate; all five stay null when the fragment has no
     * arguments.
     */
    String errorCode,errorMessage,errorDescription,errorResponse,severity;
    String logTag = "FavoriteFragment_tablet";
    String tabKey = "TAB_ITEM";
    ImageView closeButton;
    /**
     * Get a reference to the context.
     */
    Context context;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(logTag, "Enter oncreate");
        // The context is kept for the locale reset in onResume and the analytics call in onCreateView.
        this.context = getActivity();
        // With no arguments the fields stay null and onCreateView skips the detail block.
        if(getArguments()!= null) {
            errorCode = getArguments().getString("ERROR_CODE");
            errorMessage = getArguments().getString("errorCodeMsg");
            errorDescription = getArguments().getString("errorCodeDesc");
            errorResponse = getArguments().getString("errorCodeResp");
            severity=getArguments().getString("errorCodeSeverity");
        }
        // Runs in onCreate, which comes before onCreateView, so the saved language is set on the
        // application context before any view of this fragment is inflated.
        AppPreferences appPreferences=new AppPreferences(this.context.getApplicationContext());
        LocaleHelper.setLanguage(this.context.getApplicationContext(),appPreferences.getLanguage());

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        DebugLog.debug(logTag, "inside ProductFragment onCreateView ............. ");
        View rootView = inflater.inflate(R.layout.lookup_errorcode_result,container,false);

        WebView myWebView = rootView.findViewById(R.id.webView);

        this.setHasOptionsMenu(true);
        closeButton = rootView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(this);

        // The detail block runs only when an error code was passed. errorResponse and severity are
        // then dereferenced with no null check, so arguments that carry ERROR_CODE must also carry
        // errorCodeResp and errorCodeSeverity.
        if(errorCode!=null) {
            // Turns every period into a line break, including periods inside numbers. For example
            // "Reseat the card. Restart." becomes "Reseat the card\n Restart\n", and trim then
            // removes the trailing break.
            errorResponse=errorResponse.replace(".", "\n").trim();
            TextView errorCodeView = rootView.findViewById(R.id.tv_error_code);
            TextView severityView = rootView.findViewById(R.id.tv_severty);
            TextView errorWarningView = rootView.findViewById(R.id.tv_error_code_warning);
            TextView errorMessageView = rootView.findViewById(R.id.tv_Message);
            TextView errorResponseView = rootView.findViewById(R.id.tv_recom_action);
            ImageView warningImageView = rootView.findViewById(R.id.warningImg);
            TextView descriptionDetailView =rootView.findViewById(R.id.tv_description_detail);
            errorCodeView.setText(errorCode);
            // The code is only placeholder text here; it is replaced by the severity text further
            // down.
            severityView.setText(errorCode);

            // The match is exact and case-sensitive. A value other than these three strings keeps
            // the layout's default image.
            if(severity.equals("Warning")){
                warningImageView.setImageResource(R.drawable.errorcode_warning);
            }else if(severity.equals("Critical")){
                warningImageView.setImageResource(R.drawable.errorcode_critical);
            }else if(severity.equals("Informational")){
                warningImageView.setImageResource(R.drawable.errorcode_info);
            }


            severityView.setText(severity);
            // For example "Critical" is shown as "(Critical)".
            errorWarningView.setText("("+severity+")");
            errorMessageView.setText(errorMessage);
            descriptionDetailView.setText(errorDescription);
            errorResponseView.setText(errorResponse);




        }
        TextView hyperlinkView =rootView.findViewById(R.id.tv_hyperlink);

        // Opens a fixed contact page through ACTION_VIEW, handled by whichever app on the device
        // opens web links.
        hyperlinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/support/contents/category/Contact-Information"));
                startActivity(browserIntent);
            }
        });
        // Read the last selected tab; the value is not used
        if (savedInstanceState != null) {
            savedInstanceState.getInt(tabKey);
        }

        // Track the screen with analytics
        FlurryAgent.Builder analyticsBuilder = new FlurryAgent.Builder();
        analyticsBuilder.withLogEnabled(true);
        // Uses the activity context captured in onCreate.
        analyticsBuilder.build(context,"YOUR_ANALYTICS_API_KEY");
        HashMap<String, String> eventParams = new HashMap<String, String>();
        // Without the ERROR_CODE argument the event is logged with no code.
        if(errorCode!=null) {
            // Uppercased so that "e1234" and "E1234" are reported as the same code.
            eventParams.put("Error Code",errorCode.toUpperCase());
        }
        // The final true logs this as a timed event.
        FlurryAgent.logEvent("Error Code'", eventParams, true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // The close button is the only view registered with this listener. Tapping it removes the
        // top back stack entry.
        if ( v==closeButton) {
            getFragmentManager().popBackStack();
        }
    }


    @Override
    public void onResume() {

        // Depends on the context set in onCreate. The language is applied before super.onResume.
        AppPreferences appPreferences=new AppPreferences(context.getApplicationContext());
        LocaleHelper.setLanguage(context.getApplicationContext(),appPreferences.getLanguage());
        super.onResume();

    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


}
