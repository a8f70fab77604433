/*
 * Collects a name, email and message from a form, checks them on the UI thread, then sends them
 * through HttpConnection.getData in an AsyncTask while a non-cancelable progress dialog is shown.
 * The text sent as the message has the device manufacturer, model, SDK level and release appended
 * to what the user typed. The reply is parsed as JSON, and its Status field decides whether the
 * fields are cleared and which toast appears. The latest task is kept in a field so onDestroy can
 * cancel it and close its dialog.
 */
package com.TalriVan.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.TalriVan.R;
import com.TalriVan.Utils.CameraUtil;
import com.TalriVan.Utils.HttpConnection;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Contact_us_Activity extends AppCompatActivity
{
    EditText userName, userMail,userMessage;
    Button submit;
    ProgressBar progressBar;
    /**
     * Holds this activity so the inner task's ProgressDialog, which is built in a field
     * initializer, has a context. It is set in onCreate before any task can be created.
     */
    private Contact_us_Activity activity;
    /**
     * Only the most recent task is kept, because each tap replaces it. onDestroy therefore cancels
     * only the last request started.
     */
    private sendContactDetails sendContactDetails;
    String UserOS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        changeColor(R.color.bg);
        findViewById(R.id.back_icon).setOnClickListener(v-> onBackPressed());

        userName = findViewById(R.id.yourname);
        userMail = findViewById(R.id.youremail);
        userMessage = findViewById(R.id.yourmsg);
        submit = findViewById(R.id.submit);
        progressBar = findViewById(R.id.progressBar);
        activity = this;

        // The device details are read once here and captured by the click listener below, so they
        // are the same for every submit.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        int version = Build.VERSION.SDK_INT;
        String versionRelease = Build.VERSION.RELEASE;
        UserOS = "manufacturer "+manufacturer+" \n model "+model+" \n version "+version+" \n versionRelease "+ versionRelease;

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(Contact_us_Activity.this);
                // The fields are checked in the order email, name, message. The first one that is
                // empty after trimming gets an error and focus, and the tap ends there, so at most
                // one field is flagged per tap.
                if(isEmpty(userMail)) {
                    return;
                }
                if(isEmpty(userName)) {
                    return;
                }
                if(isEmpty(userMessage)) {
                    return;
                }
                // The format check runs only once all three fields are filled.
                if(!validateEmail(userMail.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(), "Enter valid email", Toast.LENGTH_SHORT).show();
                    return;
                }
                String email = userMail.getText().toString();
                String name= userName.getText().toString();
                String msg = userMessage.getText().toString();
                HashMap<String, String> values = new HashMap<>();
                values.put(CameraUtil.nameKey, name);
                values.put(CameraUtil.emailKey, email);
                // The device details are appended to the user's text. For example, "Hi" on SDK 30
                // with release "11" becomes "Hi,    manufacturer: M,  model: X,  version: 30,
                // versionRelease: 11TalriVan".
                values.put(CameraUtil.messageKey, msg +",    manufacturer: "+manufacturer+",  model: "+model + ",  version: "+version+",  versionRelease: "+versionRelease +"TalriVan");

                // A new task is built on every tap because an AsyncTask instance can be executed
                // only once.
                sendContactDetails = new sendContactDetails(values);
                sendContactDetails.execute();
            }
        });

    }

    private boolean validateEmail(String emailStr)
    {
        // The length check adds nothing once the pattern matched, since the pattern needs at least
        // one character. The domain is one or more dot-separated labels before a letters-only end.
        return emailStr.matches("[a-zA-Z0-9._-]+@([a-zA-Z0-9-]+\\.)+[a-zA-Z]+") && emailStr.length()>0;
    }



    /**
     * Returns true for text that is empty or only whitespace. In that case it also shows the
     * empty-value error on the view and moves focus to it, so callers get both the result and the
     * on-screen feedback.
     */
    public boolean isEmpty(TextView myEditText)
    {
        String trimmedString = myEditText.getText().toString().trim();
        if (TextUtils.isEmpty(trimmedString)) {
            myEditText.setError(getString(R.string.empty_val));
            myEditText.requestFocus();
        }
        return TextUtils.isEmpty(trimmedString);
    }

    /**
     * From API 23 the status bar is given dark icons and the given color resource; on earlier
     * versions nothing changes. setSystemUiVisibility replaces the whole flag set with this single
     * flag.
     */
    public void changeColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), color));
        }
    }

    private class sendContactDetails extends AsyncTask<Void, Void, String>
    {
        HashMap<String, String> userDetails = new HashMap<>();

        /**
         * The dialog is built when the task is constructed, and it is made non-cancelable so it
         * stays up until onPostExecute or onDestroy dismisses it.
         */
        private final ProgressDialog dialog = new ProgressDialog(activity);

        public sendContactDetails(HashMap<String, String> userDetails)
        {
            this.dialog.setCancelable(false);
            this.userDetails = userDetails;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog.setMessage("Wait please...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... voids)
        {
            // This runs on a worker thread. A null result reaches onPostExecute and is reported
            // there as an empty response.
            String response = HttpConnection.getData(CameraUtil.contactUrl, userDetails);
            Log.e("TGA","resp "+response);
            return response;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            dialog.dismiss();

            // A null reply shows the empty-response toast. A reply that is not JSON, or that has
            // no integer Status, throws JSONException and shows the generic error toast.
            if(s!=null)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only Status 1 counts as success and clears the fields; any other reply keeps
                    // what was typed.
                    int status = jsonObject.getInt("Status");
                    Log.e("KESTREL", "JSON Response "+ jsonObject.toString());
                    if(status ==1)
                    {
                        clearData();
                        Toast.makeText(Contact_us_Activity.this, "Request sent successfully", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(Contact_us_Activity.this, "Error while sending request", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Contact_us_Activity.this, "Error while sending request", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(Contact_us_Activity.this, "empty response", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called only after a reply with Status 1, so a failed send keeps the user's input.
     */
    private void clearData()
    {
        userName.setText("");
        userMessage.setText("");
        userMail.setText("");
    }

    /**
     * Static, so any activity can call it. The flags value 0 asks for no extra hide conditions.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A request still running is cancelled and its dialog closed while the window is there, so
     * the task does not touch this screen once it is gone.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (sendContactDetails != null)
        {
            sendContactDetails.cancel(true);
            sendContactDetails.dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
        // super runs first and finishes the activity; the keyboard is hidden afterwards. The back
        // icon set in onCreate also comes through here.
        super.onBackPressed();
        hideKeyboard(Contact_us_Activity.this);
    }
}
